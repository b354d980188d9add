package com.solrevik.stub.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

import org.junit.Test;

import com.alibaba.fastjson.JSONObject;

public class StubBackendTest {

    @Test
    public void serverListNamesTheStandInQuoteServerEncryptedAsTheClientReadsIt() throws Exception {
        StubBackend backend = new StubBackend();
        int port = backend.start(0);
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port
                    + "/hwhcnewA/getIp.gbms?from=1&version=1&jwcode=demo").openConnection();
            assertEquals(200, c.getResponseCode());
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                for (int b; (b = in.read()) != -1; ) bytes.write(b);
            }
            Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE,
                    SecretKeyFactory.getInstance("desede").generateSecret(new DESedeKeySpec("YOUR_24_BYTE_DESEDE_KEY!".getBytes())),
                    new IvParameterSpec("13h%$.d8".getBytes()));
            JSONObject server = JSONObject.parseObject(new String(cipher.doFinal(Base64.getDecoder().decode(bytes.toString("UTF-8"))),
                    StandardCharsets.UTF_8)).getJSONArray("domains").getJSONObject(0);
            assertEquals("127.0.0.1", server.getString("domainName"));
            assertEquals(Integer.getInteger("xjp.quote.port", 18090).intValue(), server.getIntValue("port"));

            HttpURLConnection missing = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/nothing").openConnection();
            assertTrue(missing.getResponseCode() == 404);
        } finally {
            backend.stop();
        }
    }
}

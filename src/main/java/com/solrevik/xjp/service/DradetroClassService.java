/*
 * Fetches and parses content for the school screens. Static parsers turn server JSON text into
 * ArticleVideoInfo, DradetroClassInfo, ZhuanQuInfo and TeSeGongNengInfo objects. POST helpers send
 * like and reservation actions and read back a plain-text reply. Every endpoint address goes
 * through RetrofitManager.resolve before a connection opens, and the methods share no state, so
 * they can be called in any order. None of them throws: failures are printed and turned into an
 * empty string, null, a partial result, 0 or "0,0", so callers must check for those values.
 */
package com.solrevik.xjp.service;

import com.solrevik.xjp.ui.school.modal.ArticleVideoInfo;
import com.solrevik.xjp.ui.school.modal.DradetroClassInfo;
import com.solrevik.xjp.ui.school.modal.TeSeGongNengInfo;
import com.solrevik.xjp.ui.school.modal.ZhuanQuInfo;
import com.dradetro.generaltools.network.RetrofitManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DradetroClassService {

    /**
     * Percent-encodes one form value as UTF-8 for the POST bodies below. String.valueOf turns a
     * null argument into the four letters "null", so a missing value is sent as that text instead
     * of failing. For example, "a b&c" becomes "a+b%26c".
     */
    private static String encodeParam(String value) throws UnsupportedEncodingException {
        return URLEncoder.encode(String.valueOf(value), "UTF-8");
    }

    /**
     * Performs a blocking GET and returns the whole body decoded as UTF-8. Any status other than
     * 200, and any exception, yields the empty string, so a caller cannot tell a failed request
     * from an empty reply.
     */
    private static String GetjsonStr(String urlPath) {
        String jsonStr = "";
        try {
            // The path goes through RetrofitManager.resolve first, so the URL actually requested
            // is decided there.
            URL url = new URL(RetrofitManager.resolve(urlPath));
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // Only the connect phase is bounded, at five seconds; reading the body has no limit
            // set here.
            conn.setConnectTimeout(5000);
            conn.setDoInput(true);
            conn.setRequestMethod("GET");
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream is = conn.getInputStream();
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len = -1;
                // Reads in 1024-byte chunks until read returns -1. A 2500-byte body takes three
                // reads, of 1024, 1024 and 452 bytes.
                while ((len = is.read(buffer, 0, buffer.length)) != -1) {
                    bos.write(buffer, 0, len);
                }
                // Bytes are collected first and decoded once at the end, so a multi-byte UTF-8
                // character split across two chunks is still decoded correctly.
                jsonStr = new String(bos.toByteArray(), StandardCharsets.UTF_8);
                return jsonStr;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonStr;
    }

    /**
     * Builds the landing-page model from one JSON object. Each section key holds an array whose
     * first element carries an "文章" array, and only the first article of that is kept. Sections
     * are read in a fixed order, so a JSONException in one section leaves it and every later
     * section unset. A string that is not a JSON object returns null.
     */
    public static DradetroClassInfo getDradetroClassInfoDate(String jsonStr) {
        DradetroClassInfo yuSiBanXue = null;
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            yuSiBanXue = new DradetroClassInfo();
            // Read before any section; if this key is missing or not numeric, the returned object
            // has no sections at all.
            yuSiBanXue.setArticleUpdateNum(jsonObject.getInt("文章更新数量"));

            //root的json对象解析   早盘分析文章解析
            JSONArray zaoPanFenXi = (JSONArray) ((JSONObject) jsonObject.getJSONArray("早盘分析").get(0)).get("文章");
            // An empty "文章" array leaves this section unset, but an empty outer "早盘分析" array makes
            // get(0) throw, which ends parsing here. This section reads imgUrl and teacherPost but
            // no title or time, unlike the other sections.
            if (zaoPanFenXi.length() > 0) {
                JSONObject zaoPanFenXiJson = (JSONObject) zaoPanFenXi.get(0);
                ArticleVideoInfo articleVideoDate = new ArticleVideoInfo();
                articleVideoDate.setMark(zaoPanFenXiJson.getString("mark"));
                articleVideoDate.setId(zaoPanFenXiJson.getString("ID"));
                articleVideoDate.setImgUrl(zaoPanFenXiJson.getString("imgUrl"));
                articleVideoDate.setTeacherName(zaoPanFenXiJson.getString("teacherName"));
                articleVideoDate.setTeacherPost(zaoPanFenXiJson.getString("teacherPost"));
                articleVideoDate.setDescription(zaoPanFenXiJson.getString("summary"));
                articleVideoDate.setZhiding(zaoPanFenXiJson.getString("isTop"));
                yuSiBanXue.setZaoPanFenXiInfo(articleVideoDate);
            }
            //root的json对象解析   牛股专区文章解析
            JSONArray niuGuZhuanQu = (JSONArray) ((JSONObject) ((JSONArray) jsonObject.get("牛股专区")).get(0)).get("文章");
            // Reads title and time but no imgUrl or teacherPost. A missing key here throws and
            // stops parsing before the "特色功能", "入门专区" and "定课专区" sections.
            if (niuGuZhuanQu.length() > 0) {
                JSONObject niuGuZhuanQuJson = (JSONObject) niuGuZhuanQu.get(0);
                ArticleVideoInfo articleVideoInfo = new ArticleVideoInfo();
                articleVideoInfo.setMark(niuGuZhuanQuJson.getString("mark"));
                articleVideoInfo.setId(niuGuZhuanQuJson.getString("ID"));
                articleVideoInfo.setTitle(niuGuZhuanQuJson.getString("title"));
                articleVideoInfo.setTeacherName(niuGuZhuanQuJson.getString("teacherName"));
                articleVideoInfo.setDescription(niuGuZhuanQuJson.getString("summary"));
                articleVideoInfo.setTime(niuGuZhuanQuJson.getString("time"));
                articleVideoInfo.setZhiding(niuGuZhuanQuJson.getString("isTop"));
                yuSiBanXue.setNiuGuZhuanQuInfo(articleVideoInfo);
            }
            //root的json对象解析  特色功能开始解析
            JSONArray tese = (JSONArray) jsonObject.get("特色功能");
            List<TeSeGongNengInfo> teSeGongNengList = new ArrayList<>();
            for (int a = 0; a < tese.length(); a++) {
                TeSeGongNengInfo teSeGongNengInfo = new TeSeGongNengInfo();
                JSONObject json = (JSONObject) tese.get(a);
                teSeGongNengInfo.setName(json.getString("typeName"));
                JSONArray article = (JSONArray) json.get("文章");
                // An entry whose "文章" array is empty is dropped entirely, so the list can be
                // shorter than the JSON array. For three entries where the second has no articles,
                // the list holds two.
                if (article.length() > 0) {
                    List<ArticleVideoInfo> teSeArticle = new ArrayList<>();
                    JSONObject articleJSONObject = (JSONObject) article.get(0);
                    ArticleVideoInfo articleVideoDate = new ArticleVideoInfo();
                    articleVideoDate.setMark(articleJSONObject.getString("mark"));
                    articleVideoDate.setId(articleJSONObject.getString("ID"));
                    articleVideoDate.setTitle(articleJSONObject.getString("title"));
                    articleVideoDate.setTeacherName(articleJSONObject.getString("teacherName"));
                    articleVideoDate.setDescription(articleJSONObject.getString("summary"));
                    articleVideoDate.setTime(articleJSONObject.getString("time"));
                    articleVideoDate.setZhiding(articleJSONObject.getString("isTop"));
                    teSeArticle.add(articleVideoDate);
                    teSeGongNengInfo.setTeSeArticles(teSeArticle);
                    teSeGongNengList.add(teSeGongNengInfo);
                }
            }
            // Set only after the loop finishes, so a JSONException inside any feature entry leaves
            // the feature list unset, even for entries already parsed.
            yuSiBanXue.setGongNengInfos(teSeGongNengList);
            //root的json对象解析  入门专区开始解析
            JSONArray ruMenZhuanQu = (JSONArray) ((JSONObject) ((JSONArray) jsonObject.get("入门专区")).get(0)).get("文章");
            if (ruMenZhuanQu.length() > 0) {
                JSONObject ruMenZhuanQuJson = (JSONObject) ruMenZhuanQu.get(0);
                ArticleVideoInfo articleVideoDate = new ArticleVideoInfo();
                articleVideoDate.setMark(ruMenZhuanQuJson.getString("mark"));
                articleVideoDate.setId(ruMenZhuanQuJson.getString("ID"));
                articleVideoDate.setTitle(ruMenZhuanQuJson.getString("title"));
                articleVideoDate.setTeacherName(ruMenZhuanQuJson.getString("teacherName"));
                articleVideoDate.setDescription(ruMenZhuanQuJson.getString("summary"));
                articleVideoDate.setTime(ruMenZhuanQuJson.getString("time"));
                articleVideoDate.setZhiding(ruMenZhuanQuJson.getString("isTop"));
                yuSiBanXue.setRuMenZhuanQuInfo(articleVideoDate);
            }
            //root的json对象解析   定课专区文章解析
            JSONArray dingKeZhuanQu = (JSONArray) ((JSONObject) ((JSONArray) jsonObject.get("定课专区")).get(0)).get("文章");
            if (dingKeZhuanQu.length() > 0) {
                JSONObject dingKeZhuanQuJson = (JSONObject) dingKeZhuanQu.get(0);
                ArticleVideoInfo articleVideoDate = new ArticleVideoInfo();
                articleVideoDate.setMark(dingKeZhuanQuJson.getString("mark"));
                articleVideoDate.setId(dingKeZhuanQuJson.getString("ID"));
                articleVideoDate.setImgUrl(dingKeZhuanQuJson.getString("imgUrl"));
                articleVideoDate.setTeacherName(dingKeZhuanQuJson.getString("teacherName"));
                articleVideoDate.setTime(dingKeZhuanQuJson.getString("time"));
                articleVideoDate.setTitle(dingKeZhuanQuJson.getString("title"));
                articleVideoDate.setDescription(dingKeZhuanQuJson.getString("summary"));
                articleVideoDate.setZhiding(dingKeZhuanQuJson.getString("isTop"));
                articleVideoDate.setIsgk(dingKeZhuanQuJson.getString("isgk"));
                articleVideoDate.setTeacherProfile(dingKeZhuanQuJson.has("tjj") ? dingKeZhuanQuJson.getString("tjj") : "");
                yuSiBanXue.setDingKeZhuanQuInfo(articleVideoDate);
            }
        } catch (JSONException e) {
            // the partly filled object is still returned
            e.printStackTrace();
        }
        return yuSiBanXue;
    }

    /**
     * Parses a JSON array of topic blocks, each with a typeName and an "文章" array. Unlike the
     * landing-page parser, it keeps every article, not just the first. The catch covers all
     * exceptions, including a non-object element in either array.
     */
    public static List<ZhuanQuInfo>  getZhuanQuInfoDate(String jsonStr) {
        JSONArray jsonArray;
        List<ZhuanQuInfo> zhuanQuInfoList = null;
        List<ArticleVideoInfo> articleVideoList;
        ZhuanQuInfo zhuanQuInfo;
        ArticleVideoInfo articleVideoDate;
        try {
            jsonArray = new JSONArray(jsonStr);
            zhuanQuInfoList = new ArrayList();
            for (int a = 0; a < jsonArray.length(); a++) {
                zhuanQuInfo = new ZhuanQuInfo();
                JSONObject json = jsonArray.getJSONObject(a);
                zhuanQuInfo.setTypeName(json.getString("typeName"));
                // getJSONArray throws if "文章" is absent or not an array, which stops the whole
                // loop at this block.
                JSONArray article = json.getJSONArray("文章");
                articleVideoList = new ArrayList();
                for (int b = 0; b < article.length(); b++) {
                    articleVideoDate = new ArticleVideoInfo();
                    JSONObject articleJson = article.getJSONObject(b);
                    String mark = articleJson.getString("mark");//标记为文章还是视频
                    String articleId = articleJson.getString("ID");//文章视频ID
                    String teacherName = articleJson.getString("teacherName");//老师名字
                    String teacherPost = articleJson.getString("teacherPost");//老师头衔
                    String title = articleJson.getString("title");//文章标题
                    String time = articleJson.getString("time");//发表时间
                    String isTop = articleJson.getString("isTop");//是否置顶
                    // isgk and tjj are the only optional keys; if any other key below is missing,
                    // the article and its block are lost.
                    String isgk = articleJson.has("isgk") ?articleJson.getString("isgk") : "";//是否公开
                    String description = articleJson.getString("summary");//简介
                    String imgUrl = articleJson.getString("imgUrl");//缩略图url
                    String teacherProfile = articleJson.has("tjj") ? articleJson.getString("tjj") : "";//老师简介
                    articleVideoDate.setMark(mark);
                    articleVideoDate.setId(articleId);
                    articleVideoDate.setTeacherName(teacherName);
                    articleVideoDate.setTeacherPost(teacherPost);
                    articleVideoDate.setTitle(title);
                    articleVideoDate.setTime(time);
                    articleVideoDate.setZhiding(isTop);
                    articleVideoDate.setIsgk(isgk);
                    articleVideoDate.setDescription(description);
                    articleVideoDate.setImgUrl(imgUrl);
                    articleVideoDate.setTeacherProfile(teacherProfile);
                    articleVideoList.add(articleVideoDate);
                }
                // A block is added only after all its articles parse, so a failure mid-block drops
                // that whole block and stops the loop there; earlier blocks are kept. An empty
                // "文章" array still yields a block with an empty list.
                zhuanQuInfo.setListdata(articleVideoList);
                zhuanQuInfoList.add(zhuanQuInfo);
            }
        } catch (Exception e) {
            // null only if the array itself could not be parsed, otherwise the entries read so far
            e.printStackTrace();
        }
        return zhuanQuInfoList;
    }


    /**
     * Parses a flat JSON array of articles with only the list fields: mark, ID, title, time,
     * teacherName and isTop. Entries are kept in array order.
     */
    public static List<ArticleVideoInfo> getNewArticleVideoDate(String jsonStr) {
        JSONArray jsonArray;
        List<ArticleVideoInfo> newInfoList = null;
        ArticleVideoInfo newInfo;
        try {
            jsonArray = new JSONArray(jsonStr);
            newInfoList = new ArrayList();
            // An element missing any of the six keys ends the loop there, so the list holds only
            // the entries before it. For example, a failure at index 3 returns entries 0 to 2.
            for (int a = 0; a < jsonArray.length(); a++) {
                newInfo = new ArticleVideoInfo();
                JSONObject json = jsonArray.getJSONObject(a);
                newInfo.setMark(json.getString("mark"));
                newInfo.setId(json.getString("ID"));
                newInfo.setTitle(json.getString("title"));
                newInfo.setTime(json.getString("time"));
                newInfo.setTeacherName(json.getString("teacherName"));
                newInfo.setZhiding(json.getString("isTop"));
                newInfoList.add(newInfo);
            }
        } catch (Exception e) {
            // null only if the array itself could not be parsed, otherwise the entries read so far
            e.printStackTrace();
        }
        return newInfoList;
    }

    /**
     * Parses one article's detail JSON object. Unlike the list parsers, this returns all or
     * nothing: any missing required key replaces the partly filled object with null.
     */
    public static ArticleVideoInfo getContent(String jsonStr) {
        ArticleVideoInfo articleVideoDate = new ArticleVideoInfo();
        try {
            JSONObject json = new JSONObject(jsonStr);
            articleVideoDate.setMark(json.getString("mark"));
            articleVideoDate.setId(json.getString("ID"));
            articleVideoDate.setTitle(json.getString("title"));
            articleVideoDate.setTime(json.getString("time"));
            articleVideoDate.setTeacherName(json.getString("teacherName"));
            articleVideoDate.setTeacherPost(json.getString("teacherPost"));
            // tjj is the only optional key here and defaults to the empty string.
            articleVideoDate.setTeacherProfile(json.has("tjj") ? json.getString("tjj") : "");
            articleVideoDate.setLike(json.getString("likeNum"));
            articleVideoDate.setImgUrl(json.getString("imgUrl"));
            articleVideoDate.setContent(json.getString("contents"));
            articleVideoDate.setZhiding(json.getString("isTop"));
            articleVideoDate.setDescription(json.getString("summary"));
        } catch (Exception e) {
            // Discards fields already set so callers never see a half-filled detail; callers must
            // check for null before use.
            articleVideoDate = null;
            e.printStackTrace();
        }
        return articleVideoDate;
    }

    /**
     * Posts the like action for one item and returns the server's reply read as an integer. Any IO
     * failure, error status or non-numeric body returns 0, so a 0 reply cannot be told apart from
     * an error. The four form fields are shared with the reservation helpers below.
     */
    public static int like(String id, String power, String userId, String country) {
        InputStream is = null;
        HttpURLConnection conn = null;
        int like = 0;
        try {
            URL url = new URL(RetrofitManager.resolve("http://service.example/hwhcnewC/top.hlt"));
            conn = (HttpURLConnection) url.openConnection();
            // Three seconds for connect only, shorter than the GET helper's five; no read timeout
            // is set.
            conn.setConnectTimeout(3000);
            conn.setRequestMethod("POST");
            conn.setDoInput(true);
            conn.setDoOutput(true);
            OutputStream os = conn.getOutputStream();
            // Field names do not match the parameters: power is sent as country, and country is
            // sent as language. Every POST helper in this class uses the same mapping, so a change
            // to one must match the others and the server.
            String postPath = "id=" + encodeParam(id) + "&" + "country=" + encodeParam(power) + "&" + "userid=" + encodeParam(userId) + "&" + "language=" + encodeParam(country);
            // getBytes uses the platform default charset, but encodeParam leaves only ASCII
            // characters, so the bytes sent do not depend on it.
            os.write(postPath.getBytes());
            is = conn.getInputStream();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = -1;
            // getInputStream throws IOException for an error status, so this loop runs only on a
            // success reply.
            while ((len = is.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            byte[] data = bos.toByteArray();
            // The whole body must be a bare integer: "12" gives 12, but "12\n" or " 12" throws
            // NumberFormatException and the method returns 0. The body is decoded with the default
            // charset.
            like = Integer.valueOf(new String(data));
        } catch (IOException | NumberFormatException e) {
            e.printStackTrace();
        } finally {
            // Runs on both success and failure, because finally covers the exits through the
            // catch. The connection is released before the stream is closed.
            if (conn != null) {
                conn.disconnect();
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return like;
    }

    /**
     * Same request and reply handling as like, sent to the dktype endpoint. It returns the integer
     * reply, or 0 on any failure, so a caller that reads 0 as a state cannot tell it from an
     * error.
     */
    public static int hasReservations(String articleId, String power, String userId, String country) {
        InputStream is = null;
        HttpURLConnection conn = null;
        int like = 0;
        try {
            URL url = new URL(RetrofitManager.resolve("http://service.example/hwhcnewC/dktype.hlt"));
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(3000);
            conn.setRequestMethod("POST");
            conn.setDoInput(true);
            conn.setDoOutput(true);
            OutputStream os = conn.getOutputStream();
            String postPath = "id=" + encodeParam(articleId) + "&" + "country=" + encodeParam(power) + "&" + "userid=" + encodeParam(userId) + "&" + "language=" + encodeParam(country);
            os.write(postPath.getBytes());
            is = conn.getInputStream();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = -1;
            while ((len = is.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            byte[] data = bos.toByteArray();
            like = Integer.valueOf(new String(data));
        } catch (NumberFormatException | IOException e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        return like;
    }

    /**
     * Same request and handling again, against its own endpoint. The int reply is the only signal
     * of the outcome, and 0 also stands for any failure.
     */
    public static int reservation(String articleId, String power, String userId, String country) {
        InputStream is = null;
        HttpURLConnection conn = null;
        int like = 0;
        try {
            // As in the other helpers, the fixed address passes through RetrofitManager.resolve,
            // so the host actually contacted is decided there.
            URL url = new URL(RetrofitManager.resolve("http://service.example/hwhcnewC/dk.hlt"));
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(3000);
            conn.setRequestMethod("POST");
            conn.setDoInput(true);
            conn.setDoOutput(true);
            OutputStream os = conn.getOutputStream();
            String postPath = "id=" + encodeParam(articleId) + "&" + "country=" + encodeParam(power) + "&" + "userid=" + encodeParam(userId) + "&" + "language=" + encodeParam(country);
            os.write(postPath.getBytes());
            is = conn.getInputStream();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = -1;
            while ((len = is.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            byte[] data = bos.toByteArray();
            like = Integer.valueOf(new String(data));
        } catch (NumberFormatException | IOException e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        return like;
    }

    /**
     * Uses the same form fields, timeout and integer parsing as reservation, against the td
     * endpoint; returns the reply, or 0 on any failure.
     */
    public static int unreservation(String articleId, String power, String userId, String country) {
        InputStream is = null;
        HttpURLConnection conn = null;
        int like = 0;
        try {
            URL url = new URL(RetrofitManager.resolve("http://service.example/hwhcnewC/td.hlt"));
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(3000);
            conn.setRequestMethod("POST");
            conn.setDoInput(true);
            conn.setDoOutput(true);
            OutputStream os = conn.getOutputStream();
            String postPath = "id=" + encodeParam(articleId) + "&" + "country=" + encodeParam(power) + "&" + "userid=" + encodeParam(userId) + "&" + "language=" + encodeParam(country);
            os.write(postPath.getBytes());
            is = conn.getInputStream();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = -1;
            while ((len = is.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            byte[] data = bos.toByteArray();
            like = Integer.valueOf(new String(data));
        } catch (NumberFormatException | IOException e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        return like;
    }

    /**
     * 返回赞数,未赞组成   "10,3"
     */
    public static String articleVideoState(String id, String power, String userId, String country) {
        InputStream is = null;
        HttpURLConnection conn = null;
        // Returned whenever the request fails, so a caller sees the same pair as a genuine zero
        // reply.
        String like = "0,0";
        try {
            URL url = new URL(RetrofitManager.resolve("http://service.example/hwhcnewC/retop.hlt"));
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(3000);
            conn.setRequestMethod("POST");
            conn.setDoInput(true);
            conn.setDoOutput(true);
            OutputStream os = conn.getOutputStream();
            String postPath = "id=" + encodeParam(id) + "&" + "country=" + encodeParam(power) + "&" + "userid=" + encodeParam(userId) + "&" + "language=" + encodeParam(country);
            os.write(postPath.getBytes());
            is = conn.getInputStream();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = -1;
            while ((len = is.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            byte[] data = bos.toByteArray();
            // The body is returned exactly as sent, with no whitespace trimmed and no check that
            // it holds two comma-separated numbers. Callers that split on the comma must handle a
            // trailing newline or a malformed reply themselves.
            like = new String(data);
        } catch (IOException | NumberFormatException e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return like;
    }

}

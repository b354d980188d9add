package com.dradetro.quoteserver.api;

import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dradetro.quoteserver.Server;
import com.dradetro.quoteserver.listener.QuoteListener;
import com.dradetro.quoteserver.main.Zip;
import com.dradetro.quoteserver.pricewarning.PriceWarning;
import com.dradetro.quoteserver.pricewarning.PriceWarningDB;
import com.dradetro.quoteserver.struct.CCMDHead;
import com.dradetro.quoteserver.struct.DataHead;
import com.dradetro.quoteserver.struct.Head;
import com.dradetro.quoteserver.struct.init.PkgDataHead;
import com.dradetro.quoteserver.util.LogUtil;
import com.dradetro.quoteserver.util.PreferencesUtil;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.handler.codec.ByteToMessageDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class QuoteApi {

    private static final String TAG;

    private Server mServer;
    private ConcurrentHashMap<Integer, QuoteListener.StockPriceWarningListener> mStockPriceWarningListener = new ConcurrentHashMap<>();

    private class QuoteHandler extends ChannelInboundHandlerAdapter {

        private void parseStockPriceWaning(ByteBuf buffer) {
            LogUtil.v(TAG, "===== 解析股价预警 =====");
            DataHead _dataHead = new DataHead();
            _dataHead.read(buffer);

            CCMDHead _cmdHead = new CCMDHead();
            _cmdHead.read(buffer);

            //如果有推送内容
            if (_cmdHead._2_paramLen > 0) {
                String content = null;
                //如果是非压缩的json字符串
                if (_cmdHead._1_paramType == 1) {
                    ByteBuf buffer1 = Unpooled.buffer(_cmdHead._2_paramLen);
                    buffer1.writeBytes(buffer);
                    content = buffer1.toString(StandardCharsets.UTF_8);
                    //压缩过的json字符串
                } else if (_cmdHead._1_paramType == 3) {
                    PkgDataHead pkgDataHead = new PkgDataHead();
                    pkgDataHead.read(buffer);

                    ByteBuf buffer1 = Unpooled.buffer(pkgDataHead._3_orignallen);
                    byte[] array = new byte[buffer.readableBytes()];
                    buffer.readBytes(array);
                    buffer1.writeBytes(Zip.decompress(array, pkgDataHead._3_orignallen));
                    content = buffer1.toString(StandardCharsets.UTF_8);
                }

                if (content == null) return;
                LogUtil.v(TAG, "===== 解析股价预警 =====" + content);
                JSONObject jsonObject = JSONObject.parseObject(content);
                if (jsonObject == null) return;
                if (jsonObject.containsKey("cmd") && jsonObject.getIntValue("cmd") == 0) {
                    if (jsonObject.containsKey("add")) {
                        LogUtil.v(TAG, "===== 解析股价预警 ===== add");
                        JSONArray add = jsonObject.getJSONArray("add");
                        for (int i = 0; i < add.size(); i++) {
                            JSONObject addInfo = add.getJSONObject(i);
                            if (addInfo.containsKey("id") && addInfo.containsKey("code") && addInfo.containsKey("type")) {
                                PriceWarning priceWarning = new PriceWarning();
                                priceWarning.setId(addInfo.getIntValue("id"));
                                priceWarning.setCode(addInfo.getString("code"));
                                priceWarning.setType(addInfo.getIntValue("type"));
                                priceWarning.setWarningContent(addInfo.toJSONString());

                                PriceWarningDB.getInstance().addPriceWarning(priceWarning);

                            }
                        }
                    }
                    if (jsonObject.containsKey("del")) {
                        LogUtil.v(TAG, "===== 解析股价预警 ===== del");
                        JSONArray del = jsonObject.getJSONArray("del");
                        for (int i = 0; i < del.size(); i++) {
                            JSONObject delInfo = del.getJSONObject(i);
                            if (delInfo.containsKey("id")) {
                                PriceWarningDB.getInstance().delPriceWarning(delInfo.getInteger("id"));
                            }
                        }
                    }

                }else if(jsonObject.containsKey("cmd") && jsonObject.getIntValue("cmd") == 1){
                    if (jsonObject.containsKey("all")) {
                        LogUtil.v(TAG, "===== 解析股价预警 ===== all");
                        PriceWarningDB.getInstance().clear();
                        JSONArray add = jsonObject.getJSONArray("all");
                        for (int i = 0; i < add.size(); i++) {
                            JSONObject addInfo = add.getJSONObject(i);
                            if (addInfo.containsKey("id") && addInfo.containsKey("code") && addInfo.containsKey("type")) {
                                PriceWarning priceWarning = new PriceWarning();
                                priceWarning.setId(addInfo.getIntValue("id"));
                                priceWarning.setCode(addInfo.getString("code"));
                                priceWarning.setType(addInfo.getIntValue("type"));
                                priceWarning.setWarningContent(addInfo.toJSONString());

                                PriceWarningDB.getInstance().addPriceWarning(priceWarning);
                            }
                        }
                    }

                }else if (jsonObject.containsKey("cmd") && jsonObject.getIntValue("cmd") == 3) {

                    if (mServer.getAppContext() != null && !PreferencesUtil.getWarningPushState(mServer.getAppContext())) {
                        LogUtil.v(TAG, "===== open_app_push END=====");
                        return;
                    }

                    if (jsonObject.containsKey("warning")) {
                        LogUtil.v(TAG, "===== 解析股价预警 ===== warning");
                        JSONArray warning = jsonObject.getJSONArray("warning");
                        JSONObject okInfo = new JSONObject();
                        okInfo.put("cmd", 2);
                        JSONArray ok = new JSONArray();
                        for (int i = 0; i < warning.size(); i++) {
                            JSONObject warningInfo = warning.getJSONObject(i);
                            if (warningInfo.containsKey("id") && warningInfo.containsKey("optype")) {

                                JSONObject info = new JSONObject();
                                info.put("id", warningInfo.getIntValue("id"));
                                ok.add(info);

                                if (warningInfo.getInteger("optype") == 1) {
                                    PriceWarningDB.getInstance().delPriceWarning(warningInfo.getInteger("id"));
                                }

                                createNotification(warningInfo.toJSONString());
                            }
                        }

                        okInfo.put("ok", ok);
                        if (mServer.getAppContext() != null) {
                            LogUtil.v(TAG, "===== 解析股价预警 ===== stockPriceWarningAsk");
                            stockPriceWarningAsk(JSONObject.toJSONString(okInfo));
                        }
                    }

                }
            }
            if (mStockPriceWarningListener.get(_dataHead._4_m_lKey) != null) {
                mStockPriceWarningListener.get(_dataHead._4_m_lKey).onStockPriceWarning();
                mStockPriceWarningListener.remove(_dataHead._4_m_lKey);
            }
            LogUtil.v(TAG, "===== 解析股价预警 END=====");
        }

        @Override
        public void exceptionCaught(ChannelHandlerContext context, Throwable cause) throws Exception {
            cause.printStackTrace();
            LogUtil.e(TAG, "exceptionCaught:" + Log.getStackTraceString(cause));
        }

    }
    private class MessageHandler extends ByteToMessageDecoder {

        @Override
        protected void decode(ChannelHandlerContext context, ByteBuf buffer, List<Object> out)
                throws Exception {
            LogUtil.w(TAG, "MessageHandler channelRead");
            Head head = new Head();
            int headSize = head.sizeof();
            if (buffer.readableBytes() < headSize) {
                return;
            }

            head.read(buffer);
            int total = headSize + head._1_m_size;
            LogUtil.w(TAG, "MessageHandler readerIndex=" + buffer.readerIndex() + ", total=" + total + ", writerIndex=" +
                    buffer.writerIndex() + ", size=" + head._1_m_size + ", readableBytes=" + buffer.readableBytes());
            if (buffer.readableBytes() < head._1_m_size) {
                buffer.resetReaderIndex();
                return;
            }

            ByteBuf mBuffer = Unpooled.buffer();
            byte[] array = new byte[total];
            buffer.readerIndex(0);
            buffer.readBytes(array);
            mBuffer.writeBytes(array);
            buffer.discardReadBytes();
            out.add(mBuffer);

        }


    }
}

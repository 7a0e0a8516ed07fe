/*
 * Reads an input stream off the main thread and delivers its contents in three layered forms.
 * readBytes drains the stream on the TaskExecutor pool. readString wraps it to decode the bytes
 * with the given charset and posts the text to the main looper. readModel wraps readString and
 * parses the text into the type named by the callback's generic argument. Failures along the way
 * become a null result rather than an exception.
 */
package com.solsato.BaseFramework.libraries.common.util.assets;

import android.content.Context;
import android.os.Handler;

import com.solsato.BaseFramework.libraries.common.util.ResultCallback;
import com.solsato.BaseFramework.libraries.common.util.TaskExecutor;
import com.solsato.BaseFramework.libraries.common.util.io.StreamCloser;
import com.solsato.BaseFramework.libraries.common.util.network.ModelParser;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 异步读取器
 *
 */
public class AsyncReader {

    public static boolean fileExists(File file) {
        return file != null && file.exists();
    }

    /**
     * Runs on a pool thread, so the callback fires there and not on the caller's thread. A null
     * stream or a read error ends in onResult(null). On success, the early return skips that null
     * call, while finally still closes both streams.
     */
    public static void readBytes(InputStream inputStream, final ResultCallback<byte[]> callback) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (inputStream != null) {
                    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                    try {
                        byte[] buffer = new byte[20480];
                        int length = 0;
                        while ((length = inputStream.read(buffer)) != -1) {
                            outputStream.write(buffer, 0, length);
                        }
                        if (callback != null) {
                            callback.onResult(outputStream.toByteArray());
                        }
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        StreamCloser.closeAll(new Closeable[]{inputStream, outputStream});
                    }
                }
                if (callback != null) {
                    callback.onResult(null);
                }
            }
        });
    }

    /**
     * The main looper comes from context, so context must be non-null whenever a callback is
     * given. An unsupported encoding name leaves data null instead of throwing.
     */
    public static void readString(final Context context, InputStream inputStream, final String encoding, final ResultCallback<String> callback) {
        readBytes(inputStream, new ResultCallback<byte[]>() {
            @Override
            public void onResult(byte[] responseModel) {
                if (callback != null) {
                    String data = null;
                    try {
                        data = responseModel != null ? new String(responseModel, encoding) : null;
                    } catch (Exception ignored) {
                        ;
                    }
                    final String data2 = data;
                    // readBytes calls back on a pool thread, so this post moves delivery of the
                    // string onto the main thread.
                    new Handler(context.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(data2);
                        }
                    });
                }
            }
        });
    }

    /**
     * The target type is read from the callback's own class. The callback must therefore be a
     * class whose first implemented interface is ResultCallback with a concrete type argument,
     * such as new ResultCallback<Model>(){...}.
     */
    public static <T> void readModel(final Context context, InputStream inputStream, final String encoding, final ResultCallback<T> callback) {
        readString(context, inputStream, encoding, new ResultCallback<String>() {
            @Override
            public void onResult(final String responseModel) {
                if (callback != null) {
                    // readString already delivers on the main thread, so this queues the parse as
                    // a further main-thread message, and parsing runs on the main thread.
                    new Handler(context.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (responseModel != null) {
                                // 根据回调实现的泛型参数确定要解析成的模型类型
                                Type[] types = callback.getClass().getGenericInterfaces();
                                if (types != null && types.length > 0) {
                                    if (types[0] instanceof ParameterizedType) {
                                        Type[] argTypes = ((ParameterizedType) types[0]).getActualTypeArguments();
                                        if (argTypes != null && argTypes.length > 0) {
                                            String typeStr = argTypes[0].toString();
                                            try {
                                                // For a plain class, Type.toString gives text like
                                                // "class pkg.Model", and cutting after the first
                                                // space leaves the name that Class.forName needs.
                                                // With no space, indexOf is -1 and the whole string
                                                // is kept. A generic argument such as List<String>
                                                // then fails in forName, and the catch leads to
                                                // onResult(null).
                                                typeStr = typeStr.substring(typeStr.indexOf(" ") + 1);
                                                Class cls = Class.forName(typeStr);
                                                callback.onResult((T) ModelParser.toModel(responseModel, cls));
                                                return;
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }

                                }
                            }

                            // Reached on null text, on a callback without a parameterized first
                            // interface, or on a failed lookup or parse.
                            callback.onResult(null);
                        }
                    });
                }
            }
        });
    }

}

package com.velrovel.ads;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.adsdk.p.p.p.ut;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ConfigStore {
    public static ConfigStore instance;
    public static final String cacheFileName = ut.ooOOooOo(new byte[]{}, new byte[]{});
    public static ExecutorService executor = Executors.newSingleThreadExecutor();    //提前初始化，线程安全
    public Context context;
    public Reader reader;
    public Editor writer;
    public final Map<String, String> cache = new HashMap<>();    //缓存
    public final Object lock = new Object();    //锁
    public boolean loaded = false;    //是否已经从本地读取过数据

    public final void loadFromFile() {
        synchronized (lock) {
            try {
                if (!loaded) {
                    loaded = true;

                    java.io.File file = context.getFileStreamPath(cacheFileName);
                    if (file.exists()) {
                        java.io.InputStream inputStream = null;
                        java.io.ObjectInputStream objectInputStream = null;
                        Map map = null;
                        try {
                            inputStream = new java.io.FileInputStream(file);
                            objectInputStream = new java.io.ObjectInputStream(inputStream);
                            Object temp = objectInputStream.readObject();
                            if (temp != null && temp instanceof Map) {
                                map = (Map) temp;
                            }
                        } catch (Throwable ignore) {
                        } finally {
                            try {
                                if (objectInputStream != null) {
                                    objectInputStream.close();
                                } else if (inputStream != null) {
                                    inputStream.close();
                                }
                            } catch (IOException e) {
                            }
                        }

                        if (map != null && map.size() > 0) {
                            cache.putAll(map);
                        }
                    }
                }
            } catch (Throwable ignore) {
            }
        }
    }

    public ConfigStore(Context context, boolean async) {
        this.context = context.getApplicationContext();
        this.reader = new Reader();
        this.writer = new Editor();

        if (async) {
            executor.execute(
                    new Runnable() {
                        @Override
                        public void run() {
                            loadFromFile();
                        }
                    }
            );
        } else {
            loadFromFile();
        }
    }

    public static ConfigStore getInstance(Context context, boolean async) {
        synchronized (GlobalLock.class) {
            if (instance == null) {
                instance = new ConfigStore(context, async);
            }
            return instance;
        }
    }

    public static String digestHex(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        String algorithm = ut.ooOOooOo(new byte[]{}, new byte[]{});

        try {
            MessageDigest md = MessageDigest.getInstance(algorithm);
            byte[] bytes = md.digest(value.getBytes());
            String result = "";
            for (byte b : bytes) {
                String temp = Integer.toHexString(b & 0xFF);
                if (temp.length() == 1) {
                    temp = ut.ooOOooOo(new byte[]{}, new byte[]{}) + temp;
                }
                result += temp;
            }
            return result;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    public class Reader {
        public String get(String key) {
            loadFromFile();

            synchronized (lock) {
                if (cache.containsKey(key)) {
                    return cache.get(key);
                }
                return "";
            }
        }
    }

    public class Editor {
        public void put(String key, String value) {
            loadFromFile();
            synchronized (lock) {
                cache.put(key, value);
            }
        }

        public void save() {
            executor.execute(
                    new Runnable() {
                        @Override
                        public void run() {
                            synchronized (lock) {
                                if (cache != null && cache.size() > 0) {
                                    OutputStream outputStream = null;
                                    ObjectOutputStream objectOutputStream = null;
                                    try {
                                        outputStream = context.openFileOutput(cacheFileName, Context.MODE_PRIVATE);
                                        objectOutputStream = new ObjectOutputStream(outputStream);
                                        objectOutputStream.writeObject(cache);
                                    } catch (Throwable ignore) {
                                    } finally {
                                        try {
                                            if (objectOutputStream != null) {
                                                objectOutputStream.close();
                                            } else if (outputStream != null) {
                                                outputStream.close();
                                            }
                                        } catch (Throwable ignore) {
                                        }
                                    }
                                }
                            }
                        }
                    }
            );
        }
    }
}

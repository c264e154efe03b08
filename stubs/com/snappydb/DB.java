package com.snappydb;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.KryoException;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;

import org.objenesis.strategy.StdInstantiatorStrategy;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for SnappyDB's DB: plain replacement so the app's code runs; not the real library.
 * A sorted key-value store: values are serialized with Kryo (kryo.writeObject / readObject with
 * the class the caller names, as SnappyDB does) through the instance that getKryoInstance()
 * hands out, so the caller's registrations and default serializer apply. The entries are kept in
 * a sorted map and written through to one file after every change, so they survive a restart.
 * Reading a missing key throws SnappydbException. Every method locks on this object.
 */
public class DB {

    private final File file;
    private final TreeMap<String, byte[]> data = new TreeMap<>();
    private final Kryo kryo = new Kryo();

    DB(File file) throws SnappydbException {
        this.file = file;
        // classes without a no-arg constructor are created through objenesis
        kryo.setInstantiatorStrategy(new Kryo.DefaultInstantiatorStrategy(new StdInstantiatorStrategy()));
        if (file.exists()) {
            try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)))) {
                for (int n = in.readInt(); n > 0; n--) {
                    String key = in.readUTF();
                    byte[] value = new byte[in.readInt()];
                    in.readFully(value);
                    data.put(key, value);
                }
            } catch (IOException e) {
                throw new SnappydbException("Could not read " + file, e);
            }
        }
    }

    public Kryo getKryoInstance() {
        return kryo;
    }

    public synchronized void put(String key, Object value) throws SnappydbException {
        if (key == null || value == null) {
            throw new SnappydbException("Key and value must not be null");
        }
        Output output = new Output(256, -1);
        try {
            kryo.writeObject(output, value);
        } catch (KryoException e) {
            throw new SnappydbException("Could not serialize " + key, e);
        }
        data.put(key, output.toBytes());
        flush();
    }

    public synchronized void putLong(String key, long value) throws SnappydbException {
        put(key, value);
    }

    public synchronized <T> T get(String key, Class<T> type) throws SnappydbException {
        byte[] value = data.get(key);
        if (value == null) {
            throw new SnappydbException("Key not found: " + key);
        }
        try {
            return kryo.readObject(new Input(value), type);
        } catch (KryoException e) {
            throw new SnappydbException("Could not deserialize " + key, e);
        }
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T[] getArray(String key, Class<T> type) throws SnappydbException {
        return (T[]) get(key, Array.newInstance(type, 0).getClass());
    }

    public synchronized boolean getBoolean(String key) throws SnappydbException {
        return get(key, Boolean.class);
    }

    public synchronized long getLong(String key) throws SnappydbException {
        return get(key, Long.class);
    }

    public synchronized boolean exists(String key) throws SnappydbException {
        return data.containsKey(key);
    }

    public synchronized void del(String key) throws SnappydbException {
        if (data.remove(key) != null) {
            flush();
        }
    }

    /**
     * The keys that start with prefix, in ascending order.
     */
    public synchronized String[] findKeys(String prefix) throws SnappydbException {
        List<String> keys = new ArrayList<>();
        for (String key : data.tailMap(prefix, true).keySet()) {
            if (!key.startsWith(prefix)) {
                break;
            }
            keys.add(key);
        }
        return keys.toArray(new String[keys.size()]);
    }

    /**
     * Removes the store and its file; a new Builder opens an empty one.
     */
    public synchronized void destroy() throws SnappydbException {
        data.clear();
        if (file.exists() && !file.delete()) {
            throw new SnappydbException("Could not delete " + file);
        }
    }

    private void flush() throws SnappydbException {
        File tmp = new File(file.getPath() + ".tmp");
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(tmp)))) {
            out.writeInt(data.size());
            for (Map.Entry<String, byte[]> entry : data.entrySet()) {
                out.writeUTF(entry.getKey());
                out.writeInt(entry.getValue().length);
                out.write(entry.getValue());
            }
        } catch (IOException e) {
            throw new SnappydbException("Could not write " + file, e);
        }
        if (!tmp.renameTo(file)) {
            throw new SnappydbException("Could not write " + file);
        }
    }
}

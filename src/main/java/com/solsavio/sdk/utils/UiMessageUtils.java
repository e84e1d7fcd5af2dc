/*
 * Sends integer result codes to every registered listener in the order they were added,
 * synchronously on the caller's thread.
 */
package com.solsavio.sdk.utils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 把SDK的结果码发给游戏添加的监听
 */
public class UiMessageUtils {
    private static final UiMessageUtils instance = new UiMessageUtils();
    /**
     * Copy-on-write lets a listener add or remove listeners during send without
     * ConcurrentModificationException. The send in progress keeps walking its old snapshot.
     */
    private final List<UiMessageCallback> listeners = new CopyOnWriteArrayList<>();

    public interface UiMessageCallback {
        void handleMessage(int what);
    }

    public static UiMessageUtils getInstance() {
        return instance;
    }

    public void addListener(UiMessageCallback listener) {
        // Duplicates are allowed, so a listener added twice is called twice; remove drops one
        // occurrence.
        listeners.add(listener);
    }

    public void removeListener(UiMessageCallback listener) {
        listeners.remove(listener);
    }

    public void send(int what) {
        for (UiMessageCallback listener : listeners) {
            listener.handleMessage(what);
        }
    }
}

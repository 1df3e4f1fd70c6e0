package app.messaging;

import androidx.lifecycle.Observer;

import app.bridge.payload.MessageChannelWebView;

import java.util.ArrayDeque;

/**
 * The app's messages to the web page (JSON strings), kept in order until the main frame's message
 * channel is attached; each message the page sends means it is listening, so the queue flushes then.
 */
public final class MessageQueue {
    public final ArrayDeque<String> pending = new ArrayDeque<>();
    public MessageChannelWebView channel;
    /**
     * Any page message triggers a flush, whatever its content.
     */
    public final Observer<Object> observer = message -> flush();

    /** Attaches the main frame's web view: pending messages go once the page speaks. */
    public void attach(MessageChannelWebView webView) {
        this.channel = webView;
        // Without message LiveData nothing is observed, so messages wait for an explicit flush.
        if (webView.getMessageLiveData() != null) {
            webView.getMessageLiveData().observeForever(observer);
        }
    }

    public void flush() {
        MessageChannelWebView webView = this.channel;
        // Sends in insertion order until empty. With no channel attached, messages stay queued.
        while (webView != null && !pending.isEmpty()) {
            webView.sendToPage(pending.poll());
        }
    }
}

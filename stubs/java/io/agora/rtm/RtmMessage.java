package io.agora.rtm;

/**
 * Stand-in for the Agora RTM SDK's peer message: a text message made by
 * {@link RtmClient#createMessage()}.
 */
public class RtmMessage {
    private String text;

    RtmMessage() {
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}

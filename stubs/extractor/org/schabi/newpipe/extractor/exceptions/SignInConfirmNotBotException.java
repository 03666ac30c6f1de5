// Stand-in for the video-site extractor library's SignInConfirmNotBotException: the local video
// service answered a stream request with its bot check (403 "bot-check").
package org.schabi.newpipe.extractor.exceptions;

public class SignInConfirmNotBotException extends ParsingException {
    public SignInConfirmNotBotException(final String message) {
        super(message);
    }
}

/*
 * Forwards a feedback string to ApiOption and maps the three HttpHandler outcomes onto the
 * listener. Both onFaild and onError end in onSendError: one passes the exception's message, the
 * other the server's message.
 */
package com.sysanix.panda.app.user.model.impl;

import com.sysanix.panda.api.HttpHandler;
import com.sysanix.panda.api.resources.ApiOption;
import com.sysanix.panda.app.user.model.OptionModel;

public class OptionModelImpl implements OptionModel {

    /**
     * Created once per instance in the constructor and reused for every send.
     */
    private ApiOption apiOption;

    public OptionModelImpl() {
        apiOption = new ApiOption();
    }

    @Override
    public void sendOption(String content, final OnFinishSendOptionListener onFinishSendOptionListener) {
        // The raw response string is passed on as the success message, without parsing.
        apiOption.sendOptions(content, new HttpHandler() {
            @Override
            public void onSuccess(String result) {
                onFinishSendOptionListener.onSendSuccess(result);
            }

            @Override
            public void onFaild(Exception e) {
                onFinishSendOptionListener.onSendError(e.getMessage());
            }

            @Override
            public void onError(String message) {
                onFinishSendOptionListener.onSendError(message);
            }
        });
    }
}

/*
 * Text response that declares its body as HTML encoded in UTF-8, with or without an explicit
 * status code.
 */
package com.qualara.ae.resttaapi;

import com.qualara.ae.http.response.TextResponse;

public class HtmlResponse extends TextResponse {
    public HtmlResponse(String text) {
        super(text);
    }

    public HtmlResponse(int code, String text) {
        super(code, text);
    }

    @Override
    public String getContentType() {
        return "text/html; charset=utf-8";
    }
}

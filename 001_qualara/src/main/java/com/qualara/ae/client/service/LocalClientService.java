/*
 * Contract for obtaining an ApiStub per user and locale, plus a boot-completion callback.
 */
package com.qualara.ae.client.service;

import com.qualara.ae.client.ApiStub;
import com.qualara.ae.security.User;

import java.util.Locale;

public interface LocalClientService {

    public ApiStub getClient(User user, Locale locale);
    
    void bootComplete();
}

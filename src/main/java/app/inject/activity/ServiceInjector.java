package app.inject.activity;

import app.service.ApiService;

/**
 * Contract for injecting dependencies into an existing ApiService instance.
 */
public interface ServiceInjector {
    void inject(ApiService apiService);
}

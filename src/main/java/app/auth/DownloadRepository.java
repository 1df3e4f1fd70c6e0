/*
 * Holds the file service, HTTP client and download cache that download code reads; the cache is
 * created here with the argument 3.
 */
package app.auth;

import app.cache.DownloadCache;
import app.files.FileService;

import okhttp3.OkHttpClient;

public final class DownloadRepository implements Downloader {
    public final FileService downloadApi;
    public final OkHttpClient httpClient;
    public final DownloadCache cache;

    public DownloadRepository(FileService downloadApi, OkHttpClient httpClient) {
        this.downloadApi = downloadApi;
        this.httpClient = httpClient;
        this.cache = new DownloadCache(3);
    }
}

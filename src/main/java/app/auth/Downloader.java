package app.auth;

/** Downloads files for the message views (the download repository). */
public interface Downloader {
}

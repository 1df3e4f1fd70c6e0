package data; public interface TokenRepository { boolean hasStoredToken(); }

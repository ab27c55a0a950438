package app.api;

/**
 * Request body built by BaseRepository.buildRequest: the whole JSON envelope as one string. It is
 * sent as it is (application/json), see ApiConverterFactory.
 */
public final class NotificationRequest {
    public final String jsonBody;

    public NotificationRequest(String jsonBody) {
        this.jsonBody = jsonBody;
    }
}

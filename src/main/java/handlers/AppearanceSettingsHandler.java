package handlers;

/**
 * A settings screen's side of a settings request: the consent results and the screen's messages.
 */
public interface AppearanceSettingsHandler {
    void onStatusMessage(String message);

    void onWarningMessage(String message);

    void onCodeMessage(Integer code, String message);

    void onInfoMessage(String message);

    void onDetailMessage(String message);

    /** The consent update failed with the server's status code (null without a response). */
    void showConsentError(Integer code, String message);

    void onNoticeMessage(String message);

    void onTextMessage(String message);

    void showConsentUpdated(String message);

    void onIndexedMessage(int index, String message);

    void onCodedNotice(Integer code, String message);

    void onAlertMessage(String message);

    void onHintMessage(String message);

    void onFooterMessage(String message);
}

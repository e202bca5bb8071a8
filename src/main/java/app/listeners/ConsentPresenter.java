package app.listeners;

import handlers.AppearanceSettingsHandler;
import settings.VehicleSettingsHandler;
import validation.ValidationError;

/**
 * The consent screen's presenter: sends the consent through the settings handler and reports the
 * result to the screen.
 */
public class ConsentPresenter {
    private final AppearanceSettingsHandler view;
    private final VehicleSettingsHandler handler;

    public ConsentPresenter(AppearanceSettingsHandler view, VehicleSettingsHandler handler) {
        this.view = view;
        this.handler = handler;
    }

    public void updateConsent(ValidationError consent) {
        handler.updateConsent(consent, view);
    }
}

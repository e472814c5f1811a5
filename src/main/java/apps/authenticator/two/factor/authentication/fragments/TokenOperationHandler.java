package apps.authenticator.two.factor.authentication.fragments;

/**
 * Backup and restore requests from the home screen's backup dialog.
 */
public interface TokenOperationHandler {
    void onTokenBackupRequested();

    void onBackupRestoreRequested();
}

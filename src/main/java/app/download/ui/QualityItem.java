package app.download.ui;

/**
 * Carries no state; the shown code only checks instances for null.
 */
public class QualityItem {
}

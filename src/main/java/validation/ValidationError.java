package validation;

/**
 * The user's answers a screen hands on for sending (the consent choices); sent to the backend as
 * JSON, field by field.
 */
public class ValidationError {
}

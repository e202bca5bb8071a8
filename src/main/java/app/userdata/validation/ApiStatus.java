/*
 * Three states of an API call, each holding an integer code from 0 to 2.
 */
package app.userdata.validation;

enum ApiStatus {
    DEFAULT(0),
    API_SUCCESS(1),
    API_FAILURE(2);
    private int status;

    ApiStatus(int status) {
        this.status = status;
    }
}

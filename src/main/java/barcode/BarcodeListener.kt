/*
 * Receives the outcome of barcode analysis: either a decoded value or a failure.
 */
package barcode

interface BarcodeListener {
   fun onBarcodeScanned( value: String);
   fun onScanFailed();
}

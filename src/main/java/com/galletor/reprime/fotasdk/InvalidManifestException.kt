package com.galletor.reprime.fotasdk

/**
 * Thrown by ManifestParser and BinaryFileReader when a firmware manifest or its binary is unusable.
 */
class InvalidManifestException(message: String) : Exception(message)

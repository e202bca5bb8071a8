package com.bosch.softtec.micro.tenzing.client.model;

/**
 * Who may see a trip: only its owner, or everyone.
 */
public enum VisibilityType {
  PRIVATE,
  PUBLIC
}

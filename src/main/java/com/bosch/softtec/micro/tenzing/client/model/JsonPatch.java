package com.bosch.softtec.micro.tenzing.client.model;

import com.google.gson.annotations.SerializedName;

/**
 * One JSON-patch operation (RFC 6902) of a trip update: op, the path it acts on, and its value.
 */
public class JsonPatch {

  public enum OpEnum {
    @SerializedName("add") ADD,
    @SerializedName("remove") REMOVE,
    @SerializedName("replace") REPLACE
  }

  @SerializedName("op")
  private OpEnum op;

  @SerializedName("path")
  private String path;

  @SerializedName("value")
  private Object value;

  public JsonPatch op(OpEnum op) {
    this.op = op;
    return this;
  }

  public JsonPatch path(String path) {
    this.path = path;
    return this;
  }

  public JsonPatch value(Object value) {
    this.value = value;
    return this;
  }

  @Override
  public String toString() {
    return "class JsonPatch {\n    op: " + op + "\n    path: " + path + "\n    value: " + value + "\n}";
  }
}

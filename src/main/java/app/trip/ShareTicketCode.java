package app.trip;

/**
 * The code of a share ticket, resolved to the trip's share URL.
 */
public class ShareTicketCode {

  private final String code;

  public ShareTicketCode(String code) {
    this.code = code;
  }

  public String getCode() {
    return code;
  }
}

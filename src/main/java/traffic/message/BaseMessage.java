/*
 * Holds setup parameters for messages; the field is transient so Gson leaves it out.
 */
package traffic.message;

import pl.obsalix.iwamobilesdk.traffic.datatype.send.SetupParams;

public abstract class BaseMessage {
  public transient SetupParams setupParams;

  public void setParams(SetupParams setupParams) {
    this.setupParams = setupParams;
  }

}

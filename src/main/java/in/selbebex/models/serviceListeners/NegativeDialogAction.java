/*
 * Fieldless marker type; an instance carries no data beyond its class.
 */
package in.selbebex.models.serviceListeners;

public class NegativeDialogAction {

  public NegativeDialogAction(){
  }
}

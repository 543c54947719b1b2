/*
 * Empty marker class with no fields, meaningful only through its type.
 */
package in.selbebex.models;

public class PositiveDialogAction {
    public PositiveDialogAction(){
    }
}

package panel;

import converter.BaseConverter;
import converter.StatusConverter;

import form.BaseForm;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Panel showing one entity. The owning screen passes its form state through setFormState, which
 * enables the components registered as editable; they stay disabled in NORMAL (read-only view).
 */
public abstract class BasePanel extends JPanel {

    /**
     * Each panel gets its own converter; its model fills the status combo.
     */
    protected BaseConverter statusConverter = new StatusConverter();
    private List<JComponent> baseEditableAlways = new ArrayList<>();
    private List<JComponent> baseEditableOnAdd = new ArrayList<>();

    public abstract Object getEntity();

    public abstract void setEntity(Object entity);

    // enabled in ADD and EDIT
    protected void addBaseEditableAlways(JComponent component) {
        baseEditableAlways.add(component);
    }

    // enabled only in ADD
    protected void addBaseEditableOnAdd(JComponent component) {
        baseEditableOnAdd.add(component);
    }

    /**
     * Call on every state change; components in neither list are never touched here.
     */
    public void setFormState(BaseForm.FormState formState) {
        for (JComponent component : baseEditableAlways) {
            component.setEnabled(formState != BaseForm.FormState.NORMAL);
        }
        // Runs after the first loop, so a component in both lists follows the ADD-only rule.
        for (JComponent component : baseEditableOnAdd) {
            component.setEnabled(formState == BaseForm.FormState.ADD);
        }
    }
}

/*
 * Base internal frame for the application's forms. The constructor hooks the frame's opened event
 * to formLoad. Subclasses override formLoad and performFilter, and register their table, filter
 * button and entity manager through the protected setters.
 */
package form;

import com.toedter.calendar.JDateChooser;

import java.awt.event.ActionEvent;

import javax.persistence.EntityManager;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import renderer.AmountRenderer;
import renderer.DateRenderer;

/**
 * Internal frame of the main window. MainMDI sets the title (also the prefix of the rights codes)
 * before showing the form; formLoad runs once, when the form is first shown.
 */
public class BaseForm extends JInternalFrame {

    public static enum FormState { NORMAL, ADD, EDIT }

    protected FormState formState = FormState.NORMAL;
    protected String baseTitle = "";
    /**
     * Pattern that setFieldProperties applies to date choosers.
     */
    protected String dateFormat = "MM/dd/yyyy";
    protected DateRenderer dateRenderer = new DateRenderer();
    protected AmountRenderer amountRenderer = new AmountRenderer();
    protected JTable baseTable;
    protected JButton baseFilterButton;
    private EntityManager baseEntityManager;

    public BaseForm() {
        addInternalFrameListener(new InternalFrameAdapter() {
            @Override
            public void internalFrameOpened(InternalFrameEvent e) {
                formLoad();
            }
        });
    }

    public String getBaseTitle() {
        return baseTitle;
    }

    public void setBaseTitle(String baseTitle) {
        this.baseTitle = baseTitle;
        // Keeps the plain title in baseTitle as well as showing it, so later changes to the
        // visible title leave baseTitle as it was set here.
        setTitle(baseTitle);
    }

    public MainMDI getMainMDI() {
        // Walks up the component tree to the enclosing MainMDI, and returns null when the frame is
        // not inside one.
        return (MainMDI) SwingUtilities.getAncestorOfClass(MainMDI.class, this);
    }

    public EntityManager getBaseEntityManager() {
        return baseEntityManager;
    }

    protected void setBaseEntityManager(EntityManager entityManager) {
        this.baseEntityManager = entityManager;
    }

    protected void setBaseTable(JTable table) {
        this.baseTable = table;
    }

    protected void setBaseFilterButton(JButton button) {
        baseFilterButton = button;
        // Each call adds another listener, so registering the same button twice runs performFilter
        // twice per click.
        button.addActionListener(this::performFilter);
    }

    protected void setFieldProperties(JDateChooser dateChooser) {
        dateChooser.setDateFormatString(dateFormat);
    }

    /**
     * Empty by default. evt may be null when the method is called directly, as BaseMaster.formLoad
     * does.
     */
    protected void performFilter(ActionEvent evt) {
    }

    protected void formLoad() {
    }
}

/*
 * Provides a text-field-and-button panel for picking a database record. The first click climbs the
 * container tree to find its BaseForm, BasePanel and MainMDI, and takes the form's entity manager
 * if none was set. In Select mode, lookupType picks a LookupDialog. The chosen primary key is
 * loaded through the entity manager, optionally under a pessimistic read lock, and stored with
 * setEntity, which fires an "entity" property change. In View mode, the same type picks a
 * BasePanel that shows the current entity in a BaseDialog, and setLookupType must be called before
 * the button is used.
 */
package lookup;

import entity.Account;
import entity.BaseEntity;

import form.BaseForm;
import form.MainMDI;

import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.persistence.EntityManager;
import javax.persistence.LockModeType;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import panel.AgentPanel;
import panel.AreaPanel;
import panel.BankPanel;
import panel.BasePanel;
import panel.CategoryPanel;
import panel.CustomerPanel;
import panel.ItemPanel;
import panel.ItemgroupPanel;
import panel.SeriesPanel;
import panel.ShipperPanel;
import panel.SupplierPanel;
import panel.TermsPanel;
import panel.TownPanel;
import panel.UnitofmeasurePanel;
import panel.UserPanel;
import panel.UsergroupPanel;

/**
 * <code>BaseLookup</code> is a panel containing <code>textfield</code> and <code>button</code>
 * when button is clicked is displays <code>LookupDialog</code>
 * <code>NOTE:</code> must set <code>LookupType</code> to setup what dialog & primary key is being looked up
 * <code>setEntityManager</code> if it is not contained in baseForm
 */
public class BaseLookup extends JPanel {

    /**
     * Each constant picks a lookup dialog in Select mode and, for some, a panel in View mode; Site
     * and BatchProduction have neither, so a click on them simply returns.
     */
    public enum LookupType {

        Account,
        Agent,
        Area,
        Bank,
        Category,
        Customer,
        Item,
        Itemgroup,
        Purchasing,
        Receiving,
        ReceivingForPayment,
        Series,
        Shipper,
        Supplier,
        Terms,
        Town,
        Unitofmeasure,
        User,
        Usergroup,
        Withdrawal,
        Site,
        BatchProduction,}
    /**
     * Null until setLookupType is called; a switch on a null enum throws NullPointerException, so
     * a click before then fails.
     */
    LookupType lookupType;
    /**
     * The last selection: the loaded entity, or the AccountID for Account lookups, or null when
     * nothing was chosen or the lock failed.
     */
    Object entity;

    public boolean isLockEntity() {
        return lockEntity;
    }

    /**
     * When true, Select loads the chosen row with a PESSIMISTIC_READ lock and shows a busy message
     * if that fails.
     */
    public void setLockEntity(boolean lockEntity) {
        this.lockEntity = lockEntity;
    }

    public void setShowActive(boolean showActive) {
    }

    public String getFilter() {
        return filter;
    }

    /**
     * Raw SQL text passed to the dialog constructors; dialogs that use it append it to their
     * query, so it must fit their WHERE clause.
     */
    public void setFilter(String filter) {
        this.filter = filter;
    }
    boolean lockEntity = false;
    /**
     * Set by the first click's container walk; while it stays null, the walk runs again on every
     * click.
     */
    BaseForm baseForm = null;
    BasePanel basePanel = null;
    /**
     * Owner of every dialog opened here, and the window whose size moveDialog measures against.
     */
    MainMDI mainMDI = null;
    EntityManager entityManager;
    String filter = null;

    public BaseLookup.LookupType getLookupType() {
        return lookupType;
    }

    public void setLookupType(BaseLookup.LookupType lookupType) {
        this.lookupType = lookupType;
    }

    /**
     * Switches the button between Select, which opens a lookup, and View, which shows the current
     * entity; the action command set here picks the branch in selectButtonActionPerformed.
     */
    @Override
    public void setEnabled(boolean enabled) {
        if (enabled) {
            selectButton.setText("Select");
            selectButton.setActionCommand("Select");
        } else {
            selectButton.setText("View");
            selectButton.setActionCommand("View");
        }
    }

    @Override
    public boolean requestFocusInWindow() {
        selectButton.requestFocusInWindow();
        return true;
    }

    public EntityManager getEntityManager() {
        return entityManager;
    }

    public void setEntityManager(EntityManager entityManager) {
        this.entityManager = entityManager;
    }

    /**
     * return the selected Entity
     */
    public Object getEntity() {
        return entity;
    }

    /**
     * sets the text of the textfield to the string representation of the entity
     */
    public void setEntity(Object entity) {

        // Null clears the text; otherwise the caret moves to 0 so a long toString shows from its
        // start.
        if (entity == null) {
            textField.setText("");

        } else {
            textField.setText(entity.toString());
            textField.setCaretPosition(0);
        }
        // Listeners hear nothing when the old and new values are equal and non-null.
        Object oldEntity = this.entity;
        this.entity = entity;
        firePropertyChange("entity", oldEntity, entity);
    }

    public BaseLookup() {
        initComponents();
    }
    private JTextField textField;
    JButton selectButton;

    private void initComponents() {

        textField = new JTextField();
        selectButton = new JButton();

        setAlignmentX(0.0F);
        setAlignmentY(0.0F);
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        setPreferredSize(new Dimension(348, 27));

        textField.setHorizontalAlignment(JTextField.LEFT);
        // Disabled so that the value changes only through the button and setEntity.
        textField.setEnabled(false);
        textField.setName("textField");

        selectButton.setText("Select");
        selectButton.setAlignmentY(0.0F);
        selectButton.setName("selectButton");
        selectButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                selectButtonActionPerformed(evt);
            }
        });

        // The field stretches from a preferred 292 pixels to fill the width, the button keeps its
        // natural size at the right, and both share one baseline.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addComponent(textField, GroupLayout.DEFAULT_SIZE, 292, Short.MAX_VALUE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(selectButton)));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(selectButton).addComponent(textField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addContainerGap()));
    }

    private void selectButtonActionPerformed(ActionEvent evt) {

        if (baseForm == null) {
            Container parent = this.getParent();
            // Later matches overwrite earlier ones, so the outermost BaseForm or BasePanel found
            // on the way up wins.
            while (parent.getParent() != null) {
                if (parent instanceof BasePanel) {
                    basePanel = (BasePanel) parent;
                }

                if (parent instanceof BaseForm) {
                    baseForm = (BaseForm) parent;
                    // An entity manager set through setEntityManager takes precedence over the
                    // form's.
                    if (this.entityManager == null) {
                        this.entityManager = baseForm.getBaseEntityManager();
                    }
                    // MainMDI may come from a form or from a MainMDI ancestor, whichever the walk
                    // meets last.
                    this.mainMDI = baseForm.getMainMDI();
                }
                if (parent instanceof MainMDI) {
                    this.mainMDI = (MainMDI) parent;
                }

                parent = parent.getParent();
            }
        }


        if (evt.getActionCommand().equals("Select")) {
            LookupDialog dialog = null;

            switch (lookupType) {
                case Account:
                    dialog = new AccountDialog(mainMDI, filter, entityManager);
                    break;
                case Agent:
                    dialog = new AgentDialog(mainMDI, filter, entityManager);
                    break;
                case Area:
                    dialog = new AreaDialog(mainMDI, filter, entityManager);
                    break;

                case Bank:
                    dialog = new BankDialog(mainMDI, filter, entityManager);
                    break;

                case Category:
                    dialog = new CategoryDialog(mainMDI, filter, entityManager);
                    break;

                case Customer:
                    dialog = new CustomerDialog(mainMDI, filter, entityManager);
                    break;

                case Item:
                    // A null type leaves out the Balance column, so this item list has three
                    // columns.
                    dialog = new ItemDialog(mainMDI, filter,null, entityManager);
                    break;

                case Itemgroup:
                    dialog = new ItemgroupDialog(mainMDI, filter, entityManager);
                    break;

                case Purchasing:
                    dialog = new PurchasingDialog(mainMDI, filter, entityManager);
                    break;

                case Receiving:
                    dialog = new ReceivingDialog(mainMDI, filter,false, filter, entityManager);
                    break;
                    case ReceivingForPayment:
                    dialog = new ReceivingForPaymentDialog(mainMDI, filter,filter, entityManager);
                    break;

                case Series:
                    dialog = new SeriesDialog(mainMDI, filter, entityManager);
                    break;

                case Shipper:
                    dialog = new ShipperDialog(mainMDI, filter, entityManager);
                    break;

                case Supplier:
                    dialog = new SupplierDialog(mainMDI, filter, entityManager);
                    break;

                case Terms:
                    dialog = new TermsDialog(mainMDI, filter, entityManager);
                    break;

                case Town:
                    dialog = new TownDialog(mainMDI, filter, entityManager);
                    break;

                case Unitofmeasure:
                    dialog = new UnitofmeasureDialog(mainMDI, filter, entityManager);
                    break;

                case User:
                    dialog = new UserDialog(mainMDI, filter, entityManager);
                    break;

                case Usergroup:
                    dialog = new UsergroupDialog(mainMDI, filter, entityManager);
                    break;

                case Withdrawal:
                    dialog = new WithdrawalDialog(mainMDI, filter,false, filter, entityManager);
                    break;
                default:
                    // no dialog for this type (Site, BatchProduction)
                    return;
            }

            // Data is loaded before placement; the primary key is read as soon as setVisible
            // returns, so this flow needs the dialog to block until it is closed.
            dialog.loadData();

            moveDialog(dialog);
            dialog.setVisible(true);

            BaseEntity returnedEntity = null;
            // A null key means nothing was picked, which clears both the field and the entity.
            if (dialog.getPrimaryKey() != null) {
                if (lockEntity) {
                    try {
                        // Any exception from the locking find shows the busy message and leaves
                        // the result null.
                        returnedEntity = (BaseEntity) entityManager.find(dialog.getEntityClass(), dialog.getPrimaryKey(), LockModeType.PESSIMISTIC_READ);
                    } catch (Exception e) {
                        JOptionPane.showMessageDialog(baseForm, "This record is currently being used by another user. Please try again.");
                    }
                } else {
                    // find may return an already managed instance, so merge and refresh reload its
                    // state from the database before it is shown.
                    returnedEntity = (BaseEntity) entityManager.find(dialog.getEntityClass(), dialog.getPrimaryKey());
                    entityManager.refresh(entityManager.merge(returnedEntity));
                }
                
                // a locked record leaves returnedEntity null
                if (returnedEntity != null && returnedEntity.getClass().equals(Account.class)) {
                    // Account lookups store the AccountID rather than the Account, so getEntity
                    // returns the ID and the field shows it.
                    setEntity(((Account)returnedEntity).getAccountID());
                } else {
                    setEntity(returnedEntity);
                }
            } else {
                setEntity(null);
            }

        } else if (evt.getActionCommand().equals("View")) {
            BaseDialog dialog = new BaseDialog(mainMDI, true);
            BasePanel panel = null;

            switch (lookupType) {
                case Agent:
                    panel = new AgentPanel();
                    break;
                case Area:
                    panel = new AreaPanel();
                    break;
                case Bank:
                    panel = new BankPanel();
                    break;
                case Category:
                    panel = new CategoryPanel();
                    break;
                case Customer:
                    panel = new CustomerPanel();
                    break;
                case Item:
                    panel = new ItemPanel();
                    break;

                case Itemgroup:
                    panel = new ItemgroupPanel();
                    break;

                case Series:
                    panel = new SeriesPanel();
                    break;

                case Shipper:
                    panel = new ShipperPanel();
                    break;

                case Supplier:
                    panel = new SupplierPanel();
                    break;

                case Terms:
                    panel = new TermsPanel();
                    break;

                case Town:
                    panel = new TownPanel();
                    break;

                case Unitofmeasure:
                    panel = new UnitofmeasurePanel();
                    break;

                case User:
                    panel = new UserPanel();
                    break;

                case Usergroup:
                    panel = new UsergroupPanel();
                    break;

                default:
                    // no panel for this type (Account, Purchasing, Receiving, ReceivingForPayment, Withdrawal, Site, BatchProduction)
                    return;
            }

            panel.setEntity(entity);
            dialog.getContentPane().add(panel);
            // pack sizes the dialog first because moveDialog reads its width and height.
            dialog.pack();
            moveDialog(dialog);
            dialog.setVisible(true);
        }

    }

    /**
     * Places the dialog beside this lookup: past half the owner's width, its right edge sits 5
     * pixels inside the lookup's right edge; past half the height, it opens above, otherwise
     * below, with a 5-pixel gap. With owner 1000x800, lookup at (600,500) sized 348x27, and dialog
     * 400x300: x = 600-400+348-5 = 543, y = 500-300-5 = 195.
     */
    private void moveDialog(JDialog dialog) {
        // getLocationOnScreen throws IllegalComponentStateException unless this lookup is showing
        // on screen.
        Point p = getLocationOnScreen();

        if (p.x > (dialog.getOwner().getWidth() / 2)) {
            p.move((p.x - dialog.getWidth()) + getWidth() - 5, p.y);
        }

        if (p.y > (dialog.getOwner().getHeight() / 2)) {
            p.move(p.x, (p.y - dialog.getHeight()) - 5);
        } else {
            p.move(p.x, p.y + getHeight() + 5);
        }

        dialog.setLocation(p);
    }
}

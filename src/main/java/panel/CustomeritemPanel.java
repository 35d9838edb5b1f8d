/*
 * Shows one customer-item record as a form of lookups, a date chooser, formatted number fields and
 * a status combo box, each tied to the record by a read-write Beans Binding. The record is never
 * bound directly. The bindings watch an EntityContainer and read paths such as customeritem.price
 * through it, so setEntity only has to swap the container's customeritem and the container's
 * change event makes every field reload. Edits typed into the fields flow back into that same
 * record, which getEntity then returns. initComponents must run before the editability
 * registration in the constructor, and it ends by activating all bindings at once.
 */
package panel;

import com.toedter.calendar.JDateChooser;

import converter.DoubleConverter;

import entity.Customeritem;

import java.awt.Component;

import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import lookup.BaseLookup;

import org.jdesktop.beansbinding.BindingGroup;

public class CustomeritemPanel extends BasePanel {

    private JFormattedTextField cashField;
    private BaseLookup customerCodeField;
    private JDateChooser effectivityDateField;
    /**
     * Source object of every binding in this panel. Only its customeritem property is read or
     * written here, and replacing that property is what refreshes the whole form.
     */
    private EntityContainer entityContainer;
    private BaseLookup itemCodeField;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JFormattedTextField outrightField;
    private JFormattedTextField pickupField;
    private JFormattedTextField priceField;
    private JComboBox statusField;
    /**
     * Collects all eight field bindings so they are activated together by the single bind call at
     * the end of initComponents.
     */
    private BindingGroup bindingGroup;

    public CustomeritemPanel() {
        initComponents();

        // Editability is registered only after initComponents, because the fields must exist
        // first. Customer, item, outright, cash and pickup are registered as editable on add only,
        // while price, the effectivity date and status are registered as always editable.
        addBaseEditableOnAdd(customerCodeField);
        addBaseEditableOnAdd(itemCodeField);
        addBaseEditableAlways(priceField);
        addBaseEditableAlways(effectivityDateField);
        addBaseEditableOnAdd(outrightField);
        addBaseEditableOnAdd(cashField);
        addBaseEditableOnAdd(pickupField);
        addBaseEditableAlways(statusField);
    }

    /**
     * Returns whatever the container currently holds. That is the same instance that was given to
     * setEntity, with any field edits already written into it by the read-write bindings.
     */
    @Override
    public Object getEntity() {
        return entityContainer.getCustomeritem();
    }

    /**
     * Throws ClassCastException for anything that is not a Customeritem. Null is accepted; the
     * binding paths then can't be read, so fields bound with a null unreadable value are set to
     * null.
     */
    @Override
    public void setEntity(Object object) {
        entityContainer.setCustomeritem((Customeritem) object);
    }

    /**
     * Builds every component, wires its binding and lays out the form. Each block sets up the
     * component, creates its binding and adds it to the group. Nothing is live until the final
     * bind call.
     */
    private void initComponents() {

        bindingGroup = new BindingGroup();
        entityContainer = new EntityContainer();
        jLabel6 = new JLabel();
        statusField = new JComboBox();
        customerCodeField = new BaseLookup();
        jLabel7 = new JLabel();
        itemCodeField = new BaseLookup();
        jLabel8 = new JLabel();
        effectivityDateField = new JDateChooser();
        jLabel9 = new JLabel();
        priceField = new JFormattedTextField();
        jLabel10 = new JLabel();
        outrightField = new JFormattedTextField();
        jLabel11 = new JLabel();
        cashField = new JFormattedTextField();
        jLabel12 = new JLabel();
        pickupField = new JFormattedTextField();
        jLabel13 = new JLabel();

        jLabel6.setText("Status:");
        jLabel6.setName("jLabel6");

        // The same statusConverter supplies both the combo box items and, below, the conversion
        // between the stored status and the selected item, so the list and the bound value stay
        // consistent.
        statusField.setModel(statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField");
        // READ_WRITE keeps both sides in step. A new customeritem in the container updates the
        // selection, and a selection made by the user is written back to customeritem.status.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${customeritem.status}"), statusField, org.jdesktop.beansbinding.BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        // When status is null, or customeritem is null so the path can't be resolved, the combo
        // box is given null instead of keeping the previous record's value.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);

        customerCodeField.setEnabled(false);
        customerCodeField.setLookupType(BaseLookup.LookupType.Customer);
        customerCodeField.setName("customerCodeField");
        // The lookup's entity property is bound to customerCode. Whatever the record holds there
        // is what the lookup shows, and a selection in the lookup replaces it.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${customeritem.customerCode}"), customerCodeField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "customerCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel7.setText("Customer:");
        jLabel7.setName("jLabel7");

        itemCodeField.setEnabled(false);
        itemCodeField.setLookupType(BaseLookup.LookupType.Item);
        itemCodeField.setName("itemCodeField");
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${customeritem.itemCode}"), itemCodeField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "itemCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel8.setText("Item:");
        jLabel8.setName("jLabel8");

        // Shows the month name spelled out, a two-digit day and a four-digit year. The binding
        // uses the chooser's date property, not its text.
        effectivityDateField.setDateFormatString("MMMM dd, yyyy");
        effectivityDateField.setEnabled(false);
        effectivityDateField.setName("effectivityDateField");
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${customeritem.effectivityDate}"), effectivityDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "effectivityDateFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel9.setText(" Date:");
        jLabel9.setName("jLabel9");

        // The pattern groups thousands and keeps two decimals, so 1234.5 displays as 1,234.50.
        // Typed text is parsed back into a number through the same format.
        priceField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#,##0.00"))));
        priceField.setEnabled(false);
        priceField.setName("priceField");
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${customeritem.price}"), priceField, org.jdesktop.beansbinding.BeanProperty.create("value"), "priceFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        // DecimalFormat parsing yields a Long for whole input such as 1,234 and a Double for input
        // with a fraction. For that reason a converter sits between the field's value and the
        // record's price.
        binding.setConverter(new DoubleConverter());
        bindingGroup.addBinding(binding);

        jLabel10.setText("Price:");
        jLabel10.setName("jLabel10");

        outrightField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#,##0.00"))));
        outrightField.setEnabled(false);
        outrightField.setName("outrightField");
        // The outright, cash and pickup bindings are created without a name and without source
        // null or unreadable values. The library's defaults therefore apply to them when the
        // record or the property is null.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${customeritem.outright}"), outrightField, org.jdesktop.beansbinding.BeanProperty.create("value"));
        binding.setConverter(new DoubleConverter());
        bindingGroup.addBinding(binding);

        jLabel11.setText("Outright:");
        jLabel11.setName("jLabel11");

        cashField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#,##0.00"))));
        cashField.setEnabled(false);
        cashField.setName("cashField");
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${customeritem.cash}"), cashField, org.jdesktop.beansbinding.BeanProperty.create("value"));
        binding.setConverter(new DoubleConverter());
        bindingGroup.addBinding(binding);

        jLabel12.setText("Cash:");
        jLabel12.setName("jLabel12");

        pickupField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#,##0.00"))));
        pickupField.setEnabled(false);
        pickupField.setName("pickupField");
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${customeritem.pickup}"), pickupField, org.jdesktop.beansbinding.BeanProperty.create("value"));
        binding.setConverter(new DoubleConverter());
        bindingGroup.addBinding(binding);

        jLabel13.setText("Pickup:");
        jLabel13.setName("jLabel13");

        // Two column blocks share the horizontal axis. One has right-aligned labels beside
        // stretching fields for customer through pickup. The other is indented by a fixed 25-pixel
        // gap and holds the date and status rows.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Fields given Short.MAX_VALUE as their maximum width grow with the panel. The
        // trailing-aligned label group keeps every colon lined up against the field column.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addComponent(jLabel12)
                .addComponent(jLabel8)
                .addComponent(jLabel7)
                .addComponent(jLabel10)
                .addComponent(jLabel11))
                .addComponent(jLabel13, GroupLayout.Alignment.TRAILING))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(pickupField)
                .addComponent(itemCodeField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(customerCodeField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(cashField, GroupLayout.Alignment.TRAILING)
                .addComponent(outrightField)
                .addComponent(priceField)))
                .addGroup(layout.createSequentialGroup()
                .addGap(25, 25, 25)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addComponent(jLabel6)
                .addComponent(jLabel9))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(effectivityDateField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(statusField, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                .addContainerGap())
                );
        // Rows run top to bottom as customer, item, price, outright, cash, pickup, date and
        // status, separated by the related-component gap. The closing container gap takes any
        // extra height, so the rows stay packed at the top.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(customerCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel7))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addComponent(itemCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel8))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jLabel10)
                .addComponent(priceField, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                .addComponent(outrightField)
                .addComponent(jLabel11, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(cashField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel12))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(pickupField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel13))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(effectivityDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel9, GroupLayout.Alignment.TRAILING))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel6))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );

        // Links the label and the lookup in this row so both take the height of the taller of the
        // two.
        layout.linkSize(SwingConstants.VERTICAL, new Component[]{customerCodeField, jLabel7});

        layout.linkSize(SwingConstants.VERTICAL, new Component[]{itemCodeField, jLabel8});

        // Applies the same height linking to the date row, so the label and the chooser match.
        layout.linkSize(SwingConstants.VERTICAL, new Component[]{effectivityDateField, jLabel9});

        // Activates every binding in the group at once. At this point the container's customeritem
        // is still null, so the fields receive record values only after setEntity is called.
        bindingGroup.bind();
    }
}

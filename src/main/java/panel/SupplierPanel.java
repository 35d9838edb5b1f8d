package panel;

import entity.Supplier;

import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;

/**
 * Form for one Supplier.
 */
public class SupplierPanel extends BasePanel {
    private JTextField addressField;
    private EntityContainer entityContainer;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JComboBox statusField;
    private JTextField supplierCodeField;
    private JTextField supplierNameField;
    private JTextField tinField;
    private BindingGroup bindingGroup;

    /**
     * initComponents must run first, because the fields registered below are null until it
     * returns. Only the code goes through addBaseEditableOnAdd; name, TIN, address and status use
     * addBaseEditableAlways.
     */
    public SupplierPanel() {
        initComponents();

        addBaseEditableOnAdd(supplierCodeField);
        addBaseEditableAlways(supplierNameField);
        addBaseEditableAlways(tinField);
        addBaseEditableAlways(addressField);
        addBaseEditableAlways(statusField);
    }

    @Override
    public Object getEntity() {
        // Returns the Supplier the container holds. The READ_WRITE bindings write field edits into
        // it.
        return entityContainer.getSupplier();
    }

    @Override
    public void setEntity(Object entity) {
        // A non-null argument that is not a Supplier fails with ClassCastException; null passes
        // the cast.
        entityContainer.setSupplier((Supplier) entity);
    }

    private void initComponents() {
        bindingGroup = new BindingGroup();

        entityContainer = new EntityContainer();
        supplierCodeField = new JTextField();
        jLabel1 = new JLabel();
        supplierNameField = new JTextField();
        jLabel2 = new JLabel();
        tinField = new JTextField();
        jLabel3 = new JLabel();
        addressField = new JTextField();
        jLabel4 = new JLabel();
        statusField = new JComboBox<>();
        jLabel5 = new JLabel();

        // Every input starts disabled and is bound READ_WRITE to a property of the container's
        // supplier.
        supplierCodeField.setEnabled(false);
        supplierCodeField.setName("supplierCodeField");
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${supplier.supplierCode}"), supplierCodeField, BeanProperty.create("text"));
        // With no Supplier to read, the field receives null and shows empty. The name, TIN and
        // address bindings do the same.
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel1.setText("Code:");

        supplierNameField.setEnabled(false);
        supplierNameField.setName("supplierNameField");
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${supplier.supplierName}"), supplierNameField, BeanProperty.create("text"));
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel2.setText("Name:");

        tinField.setEnabled(false);
        tinField.setName("tinField");
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${supplier.tin}"), tinField, BeanProperty.create("text"));
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel3.setText("TIN:");

        addressField.setEnabled(false);
        addressField.setName("addressField");
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${supplier.address}"), addressField, BeanProperty.create("text"));
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel4.setText("Address:");

        // One statusConverter supplies both this model and the converter set below, which keeps
        // the stored status and the combo items in step.
        statusField.setModel(statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField");
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${supplier.status}"), statusField, BeanProperty.create("selectedItem"));
        binding.setSourceUnreadableValue(null);
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);

        jLabel5.setText("Status:");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Labels form a right-aligned column. Inputs prefer width 300 and may stretch without
        // limit. The combo may shrink to width 0, while the text fields keep their default
        // minimum.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2)
                    .addComponent(jLabel3)
                    .addComponent(jLabel4)
                    .addComponent(jLabel5))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(supplierCodeField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                    .addComponent(supplierNameField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                    .addComponent(tinField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                    .addComponent(addressField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                    .addComponent(statusField, 0, 300, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Rows keep their preferred height and align on text baselines. The final gap absorbs
        // extra height so the rows stay at the top.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(supplierCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(supplierNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(tinField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(addressField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel5))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // bind() acts on the bindings added so far, so it must stay after the last addBinding.
        bindingGroup.bind();
    }
}

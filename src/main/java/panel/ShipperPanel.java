package panel;

import entity.Shipper;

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
 * Form for one Shipper.
 */
public class ShipperPanel extends BasePanel {
    private EntityContainer entityContainer;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JTextField shipperCodeField;
    private JComboBox statusField;
    private BindingGroup bindingGroup;

    /**
     * initComponents must run first, since the code field and combo do not exist before it. Only
     * the code goes through addBaseEditableOnAdd.
     */
    public ShipperPanel() {
        initComponents();

        addBaseEditableOnAdd(shipperCodeField);
        addBaseEditableAlways(statusField);
    }

    @Override
    public Object getEntity() {
        return entityContainer.getShipper();
    }

    @Override
    public void setEntity(Object entity) {
        // A non-null argument that is not a Shipper fails with ClassCastException; null passes the
        // cast.
        entityContainer.setShipper((Shipper) entity);
    }

    private void initComponents() {
        bindingGroup = new BindingGroup();

        entityContainer = new EntityContainer();
        shipperCodeField = new JTextField();
        jLabel1 = new JLabel();
        statusField = new JComboBox<>();
        jLabel2 = new JLabel();

        shipperCodeField.setEnabled(false);
        shipperCodeField.setName("shipperCodeField");
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${shipper.shipperCode}"), shipperCodeField, BeanProperty.create("text"));
        // With no Shipper to read, the field receives null and shows empty.
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel1.setText("Code:");

        // The same statusConverter gives this model and the converter below, which keeps the
        // stored status and the list items in step.
        statusField.setModel(statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField");
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${shipper.status}"), statusField, BeanProperty.create("selectedItem"));
        binding.setSourceUnreadableValue(null);
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);

        jLabel2.setText("Status:");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The combo's minimum width is 0, and the code field keeps its default minimum. Both
        // prefer 300 and may stretch.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(shipperCodeField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                    .addComponent(statusField, 0, 300, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(shipperCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Stays after the last addBinding, since bind() acts only on bindings added so far.
        bindingGroup.bind();
    }
}

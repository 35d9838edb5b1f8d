package panel;

import entity.Itemgroup;

import java.awt.Component;

import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import lookup.BaseLookup;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;

/**
 * Form for one Itemgroup.
 */
public class ItemgroupPanel extends BasePanel {
    private BaseLookup categoryCodeField;
    private EntityContainer entityContainer;
    private JCheckBox inventoryField;
    private JTextField itemGroupCodeField;
    private JTextField itemGroupDescField;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private BaseLookup seriesCodeField;
    private JComboBox statusField;
    private BindingGroup bindingGroup;

    /**
     * Builds the form with every input disabled and bound to entityContainer. initComponents must
     * run first, because the fields registered below are null until it returns.
     */
    public ItemgroupPanel() {
        initComponents();

        // Only the code goes through addBaseEditableOnAdd. Every other input, lookups and combo
        // included, is registered with addBaseEditableAlways.
        addBaseEditableOnAdd(itemGroupCodeField);
        addBaseEditableAlways(itemGroupDescField);
        addBaseEditableAlways(categoryCodeField);
        addBaseEditableAlways(seriesCodeField);
        addBaseEditableAlways(inventoryField);
        addBaseEditableAlways(statusField);
    }

    @Override
    public Object getEntity() {
        // Returns the Itemgroup the container currently holds. The READ_WRITE bindings write field
        // edits into that object.
        return entityContainer.getItemgroup();
    }

    @Override
    public void setEntity(Object entity) {
        // A non-null argument that is not an Itemgroup fails here with ClassCastException; null
        // passes the cast.
        entityContainer.setItemgroup((Itemgroup) entity);
    }

    private void initComponents() {
        bindingGroup = new BindingGroup();

        entityContainer = new EntityContainer();
        itemGroupCodeField = new JTextField();
        jLabel1 = new JLabel();
        itemGroupDescField = new JTextField();
        jLabel2 = new JLabel();
        categoryCodeField = new BaseLookup();
        jLabel3 = new JLabel();
        seriesCodeField = new BaseLookup();
        jLabel4 = new JLabel();
        inventoryField = new JCheckBox();
        statusField = new JComboBox<>();
        jLabel5 = new JLabel();

        itemGroupCodeField.setEnabled(false);
        itemGroupCodeField.setName("itemGroupCodeField");
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${itemgroup.itemGroupCode}"), itemGroupCodeField, BeanProperty.create("text"));
        // When the path cannot be resolved, for example with no Itemgroup set, the field receives
        // null and shows empty.
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel1.setText("Code:");

        itemGroupDescField.setEnabled(false);
        itemGroupDescField.setName("itemGroupDescField");
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${itemgroup.itemGroupDesc}"), itemGroupDescField, BeanProperty.create("text"));
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel2.setText("Description:");

        categoryCodeField.setEnabled(false);
        categoryCodeField.setLookupType(BaseLookup.LookupType.Category);
        categoryCodeField.setName("categoryCodeField");
        // Bound through the lookup's entity property rather than its text, so categoryCode
        // receives the object the lookup holds. The lookup type set above decides what kind of
        // object that is.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${itemgroup.categoryCode}"), categoryCodeField, BeanProperty.create("entity"));
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel3.setText("Category:");

        seriesCodeField.setEnabled(false);
        seriesCodeField.setLookupType(BaseLookup.LookupType.Series);
        seriesCodeField.setName("seriesCodeField");
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${itemgroup.seriesCode}"), seriesCodeField, BeanProperty.create("entity"));
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel4.setText("Series:");

        inventoryField.setText("Inventory");
        inventoryField.setEnabled(false);
        inventoryField.setName("inventoryField");
        // selected is a primitive boolean, so an unreadable source maps to false rather than null.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${itemgroup.inventory}"), inventoryField, BeanProperty.create("selected"));
        binding.setSourceUnreadableValue(false);
        bindingGroup.addBinding(binding);

        // One statusConverter supplies both this model and the converter set below, which keeps
        // the stored status and the listed items in step.
        statusField.setModel(statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField");
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${itemgroup.status}"), statusField, BeanProperty.create("selectedItem"));
        binding.setSourceUnreadableValue(null);
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);

        jLabel5.setText("Status:");

        // Labels form a right-aligned column. Each input prefers width 300 and may grow without
        // limit. The combo's minimum width is 0, while the other inputs keep their default
        // minimum.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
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
                    .addComponent(itemGroupCodeField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                    .addComponent(itemGroupDescField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                    .addComponent(categoryCodeField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                    .addComponent(seriesCodeField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                    .addComponent(inventoryField)
                    .addComponent(statusField, 0, 300, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Rows keep their preferred height, and the last gap takes any extra height so the rows
        // stay at the top. The two lookup rows are LEADING-aligned instead of BASELINE.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(itemGroupCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(itemGroupDescField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(categoryCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(seriesCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(inventoryField)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel5))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Giving each lookup and its label the same height lines up those LEADING-aligned rows.
        layout.linkSize(SwingConstants.VERTICAL, new Component[] {categoryCodeField, jLabel3});

        layout.linkSize(SwingConstants.VERTICAL, new Component[] {seriesCodeField, jLabel4});

        // bind() acts on the bindings added so far, so it must stay after the last addBinding.
        bindingGroup.bind();
    }
}

/*
 * Edits one Town through two text fields, three BaseLookup fields and a status combo box, all
 * bound with Beans Binding to the town property of an EntityContainer. setEntity places a Town in
 * that container and getEntity returns it, so the form and its callers share the object the
 * bindings read and write. initComponents creates each widget disabled, binds it, builds a
 * two-column GroupLayout and binds the whole group at the end. The constructor then registers the
 * fields with the BasePanel helpers.
 */
package panel;

import entity.Town;

import java.awt.Component;

import javax.swing.GroupLayout;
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
 * Form for one Town with its area and its two agents.
 */
public class TownPanel extends BasePanel {
    private BaseLookup agent1Field;
    private BaseLookup agent2Field;
    private BaseLookup areaCodeField;
    /**
     * Source of all six bindings; every EL path begins at its town property.
     */
    private EntityContainer entityContainer;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JComboBox statusField;
    private JTextField townCodeField;
    private JTextField townNameField;
    private BindingGroup bindingGroup;

    public TownPanel() {
        initComponents();

        // Must follow initComponents, which creates these fields. Only the town code goes to the
        // on-add helper; the name, area, both agents and status go to the always helper.
        addBaseEditableOnAdd(townCodeField);
        addBaseEditableAlways(townNameField);
        addBaseEditableAlways(areaCodeField);
        addBaseEditableAlways(agent1Field);
        addBaseEditableAlways(agent2Field);
        addBaseEditableAlways(statusField);
    }

    @Override
    public Object getEntity() {
        return entityContainer.getTown();
    }

    @Override
    public void setEntity(Object entity) {
        // Throws ClassCastException for any argument that is not a Town.
        entityContainer.setTown((Town) entity);
    }

    private void initComponents() {
        bindingGroup = new BindingGroup();

        entityContainer = new EntityContainer();
        townCodeField = new JTextField();
        jLabel1 = new JLabel();
        townNameField = new JTextField();
        jLabel2 = new JLabel();
        areaCodeField = new BaseLookup();
        jLabel3 = new JLabel();
        agent1Field = new BaseLookup();
        jLabel4 = new JLabel();
        agent2Field = new BaseLookup();
        jLabel5 = new JLabel();
        statusField = new JComboBox<>();
        jLabel6 = new JLabel();

        townCodeField.setEnabled(false);
        townCodeField.setName("townCodeField");
        // READ_WRITE keeps townCode and the field's text in step in both directions.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${town.townCode}"), townCodeField, BeanProperty.create("text"));
        // An unreadable path sets the field to null instead of leaving the previous town's code.
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel1.setText("Code:");

        townNameField.setEnabled(false);
        townNameField.setName("townNameField");
        // Same two-way text binding as the code field, for townName.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${town.townName}"), townNameField, BeanProperty.create("text"));
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel2.setText("Name:");

        areaCodeField.setEnabled(false);
        // The lookup type is set before the binding below is created, and the field is bound
        // through its entity property.
        areaCodeField.setLookupType(BaseLookup.LookupType.Area);
        areaCodeField.setName("areaCodeField");
        // Binding entity instead of text means the areaCode value is read and written as the
        // object itself, not as a string.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${town.areaCode}"), areaCodeField, BeanProperty.create("entity"));
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel3.setText("Area:");

        agent1Field.setEnabled(false);
        // Both agent lookups use the Agent type; they differ only in the bound property, agent1
        // here and agent2 in the next field.
        agent1Field.setLookupType(BaseLookup.LookupType.Agent);
        agent1Field.setName("agent1Field");
        // Writes the chosen object back into town.agent1; with no readable town the lookup
        // receives null.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${town.agent1}"), agent1Field, BeanProperty.create("entity"));
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel4.setText("SMB Agent:");

        agent2Field.setEnabled(false);
        agent2Field.setLookupType(BaseLookup.LookupType.Agent);
        agent2Field.setName("agent2Field");
        // Same pattern as the first agent, bound to town.agent2.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${town.agent2}"), agent2Field, BeanProperty.create("entity"));
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel5.setText("SFAD Agent:");

        // The choices come from the inherited statusConverter, which is also this binding's
        // converter, so the combo's items and the converted status come from one source.
        statusField.setModel(statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField");
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${town.status}"), statusField, BeanProperty.create("selectedItem"));
        binding.setSourceUnreadableValue(null);
        // Set before the binding joins the group, so the converter is in place before the group is
        // bound.
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);

        jLabel6.setText("Status:");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Six labels share one right-aligned column and six fields a left-aligned column, 300
        // pixels wide by preference and able to grow to Short.MAX_VALUE; the status combo alone
        // has a minimum width of 0.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2)
                    .addComponent(jLabel3)
                    .addComponent(jLabel4)
                    .addComponent(jLabel5)
                    .addComponent(jLabel6))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(townCodeField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                    .addComponent(townNameField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                    .addComponent(areaCodeField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                    .addComponent(agent1Field, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                    .addComponent(agent2Field, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                    .addComponent(statusField, 0, 300, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Text-field and status rows align on their text baseline, while the three lookup rows use
        // LEADING alignment; the linkSize calls below give each of those labels its lookup's
        // height. The final gap takes spare height, so every row stays at the top.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(townCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(townNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(areaCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(agent1Field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(agent2Field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel5))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel6))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Equal heights for the Area label and lookup; the label's text, centered vertically by
        // JLabel's default, then lines up with the middle of the lookup instead of its top.
        layout.linkSize(SwingConstants.VERTICAL, new Component[] {areaCodeField, jLabel3});

        // Same height link for the first agent row.
        layout.linkSize(SwingConstants.VERTICAL, new Component[] {agent1Field, jLabel4});

        // Same height link for the second agent row.
        layout.linkSize(SwingConstants.VERTICAL, new Component[] {agent2Field, jLabel5});

        // Runs after all six addBinding calls, since a binding added later is not bound by this
        // call.
        bindingGroup.bind();
    }
}

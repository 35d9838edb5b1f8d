package panel;

import entity.Agent;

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
 * Form for one Agent; its ID is generated, so only name, type and status are edited.
 */
public class AgentPanel extends BasePanel {
    private JTextField agentNameField;
    private JTextField agentTypeField;
    private EntityContainer entityContainer;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JComboBox statusField;
    private BindingGroup bindingGroup;

    /**
     * All three fields are editable in ADD and EDIT; the generated ID has no field at all.
     */
    public AgentPanel() {
        initComponents();

        addBaseEditableAlways(agentNameField);
        addBaseEditableAlways(agentTypeField);
        addBaseEditableAlways(statusField);
    }

    @Override
    public Object getEntity() {
        // Returns the agent held by entityContainer, carrying whatever the bound fields wrote into
        // it.
        return entityContainer.getAgent();
    }

    @Override
    public void setEntity(Object entity) {
        // Any object other than an Agent fails this cast with ClassCastException.
        entityContainer.setAgent((Agent) entity);
    }

    private void initComponents() {
        bindingGroup = new BindingGroup();

        entityContainer = new EntityContainer();
        agentNameField = new JTextField();
        jLabel1 = new JLabel();
        agentTypeField = new JTextField();
        jLabel2 = new JLabel();
        statusField = new JComboBox<>();
        jLabel3 = new JLabel();

        // Every field starts disabled, so the panel is read-only until setFormState enables it.
        agentNameField.setEnabled(false);
        agentNameField.setName("agentNameField");
        // READ_WRITE sends typed text back into the agent inside entityContainer, not only the
        // other way.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${agent.agentName}"), agentNameField, BeanProperty.create("text"));
        // While no agent is set the path is unreadable, and the field is given null instead.
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel1.setText("Name:");

        agentTypeField.setEnabled(false);
        agentTypeField.setName("agentTypeField");
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${agent.agentType}"), agentTypeField, BeanProperty.create("text"));
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel2.setText("Type:");

        // The combo's items come from the converter, which maps them to and from the stored
        // status.
        statusField.setModel(statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField");
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${agent.status}"), statusField, BeanProperty.create("selectedItem"));
        binding.setSourceUnreadableValue(null);
        // Without the converter the raw status value and the combo item would not match.
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);

        jLabel3.setText("Status:");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2)
                    .addComponent(jLabel3))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(agentNameField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                    .addComponent(agentTypeField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                    .addComponent(statusField, 0, 300, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(agentNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(agentTypeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // bind() runs last, after every binding is in the group, so all fields load together.
        bindingGroup.bind();
    }
}

/*
 * Builds a form for editing a User: eight input components, each with a label, are bound
 * read-write to properties of the user held by an EntityContainer. setEntity and getEntity pass
 * the user in and out of that container, and each binding reaches its property through a path of
 * the form user.x. The constructor first creates, binds and lays out everything in initComponents.
 * It then registers each input with one of two inherited editability methods. Every input starts
 * disabled.
 */
package panel;

import entity.User;

import java.awt.Component;

import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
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

public class UserPanel extends BasePanel {
    private BaseLookup agentIDField;
    /**
     * Binding source for all eight inputs, and the only holder of the user that getEntity and
     * setEntity exchange.
     */
    private EntityContainer entityContainer;
    private JTextField firstNameField;
    private BaseLookup groupCodeField;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JTextField lastNameField;
    private JTextField middleNameField;
    private JPasswordField passwordField;
    private JComboBox statusField;
    private JTextField userCodeField;
    /**
     * Collects every binding so that one bind call at the end of initComponents activates them
     * together.
     */
    private BindingGroup bindingGroup;

    public UserPanel() {
        // Must run first: the registration calls below receive the components it creates, and
        // before it those fields are still null.
        initComponents();
        
        // User code and agent lookup go to addBaseEditableOnAdd, while the other six inputs go to
        // addBaseEditableAlways; labels are not registered.
        addBaseEditableOnAdd(userCodeField);
        addBaseEditableAlways(passwordField);
        addBaseEditableAlways(lastNameField);
        addBaseEditableAlways(firstNameField);
        addBaseEditableAlways(middleNameField);
        addBaseEditableAlways(groupCodeField);
        addBaseEditableOnAdd(agentIDField);
        addBaseEditableAlways(statusField);
    }

    @Override
    public Object getEntity() {
        // Returns whatever user the container currently holds, including edits the bindings have
        // written back into it.
        return entityContainer.getUser();
    }

    @Override
    public void setEntity(Object entity) {
        // The cast means any argument other than a User or null fails with ClassCastException
        // before the container is touched.
        entityContainer.setUser((User) entity);
    }

    private void initComponents() {
        bindingGroup = new BindingGroup();

        entityContainer = new EntityContainer();
        userCodeField = new JTextField();
        jLabel6 = new JLabel();
        passwordField = new JPasswordField();
        statusField = new JComboBox<>();
        jLabel1 = new JLabel();
        lastNameField = new JTextField();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel5 = new JLabel();
        middleNameField = new JTextField();
        jLabel4 = new JLabel();
        firstNameField = new JTextField();
        groupCodeField = new BaseLookup();
        jLabel7 = new JLabel();
        agentIDField = new BaseLookup();
        jLabel8 = new JLabel();

        // Every input is created disabled here; nothing in this class enables one.
        userCodeField.setEnabled(false);
        userCodeField.setName("userCodeField"); // NOI18N

        // READ_WRITE carries changes both ways between the field text and user.userCode; the last
        // argument only names the binding inside the group.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${user.userCode}"), userCodeField, BeanProperty.create("text"), "userCodeFieldText");
        // A null source value, or a path that cannot be read, reaches the field as null rather
        // than a substitute value; the same pair of settings is repeated for every binding below.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel6.setText("Status:");
        jLabel6.setName("jLabel6"); // NOI18N

        passwordField.setEnabled(false);
        passwordField.setName("passwordField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${user.password}"), passwordField, BeanProperty.create("text"), "passwordFieldText");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        // The same inherited statusConverter supplies the combo's item list here and converts
        // between the stored status and the selected item in the binding below, so the two must
        // agree.
        statusField.setModel(statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField"); // NOI18N

        // Binds selectedItem rather than text, so a choice in the combo is written back to
        // user.status through the converter.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${user.status}"), statusField, BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);

        jLabel1.setText("User ID:");
        jLabel1.setName("jLabel1"); // NOI18N

        lastNameField.setEnabled(false);
        lastNameField.setName("lastNameField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${user.lastName}"), lastNameField, BeanProperty.create("text"), "lastNameFieldText");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel2.setText("Password:");
        jLabel2.setName("jLabel2"); // NOI18N

        jLabel3.setText("Last Name:");
        jLabel3.setName("jLabel3"); // NOI18N

        jLabel5.setText("Middle Name:");
        jLabel5.setName("jLabel5"); // NOI18N

        middleNameField.setEnabled(false);
        middleNameField.setName("middleNameField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${user.middleName}"), middleNameField, BeanProperty.create("text"), "middleNameFieldText");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel4.setText("First Name:");
        jLabel4.setName("jLabel4"); // NOI18N

        firstNameField.setEnabled(false);
        firstNameField.setName("firstNameField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${user.firstName}"), firstNameField, BeanProperty.create("text"), "firstNameFieldText");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        groupCodeField.setEnabled(false);
        // Each lookup is given its own type, Usergroup here and Agent below, before its entity
        // binding is created.
        groupCodeField.setLookupType(BaseLookup.LookupType.Usergroup);
        groupCodeField.setName("groupCodeField"); // NOI18N

        // Lookups bind their entity property, not text, so user.groupCode receives whatever object
        // the lookup holds.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${user.groupCode}"), groupCodeField, BeanProperty.create("entity"), "groupCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel7.setText("Access Group:");
        jLabel7.setName("jLabel7"); // NOI18N

        agentIDField.setEnabled(false);
        agentIDField.setLookupType(BaseLookup.LookupType.Agent);
        agentIDField.setName("agentIDField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${user.agentID}"), agentIDField, BeanProperty.create("entity"), "agentIDFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel8.setText("Agent:");
        jLabel8.setName("jLabel8"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Labels form one right-aligned column so their text ends next to the fields. Fields share
        // a left-aligned column with preferred width 430 and maximum Short.MAX_VALUE, so they
        // stretch with the panel; statusField alone may shrink to zero width.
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
                    .addComponent(jLabel7)
                    .addComponent(jLabel6)
                    .addComponent(jLabel8))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(agentIDField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(statusField, 0, 430, Short.MAX_VALUE)
                    .addComponent(passwordField, GroupLayout.DEFAULT_SIZE, 430, Short.MAX_VALUE)
                    .addComponent(userCodeField, GroupLayout.DEFAULT_SIZE, 430, Short.MAX_VALUE)
                    .addComponent(lastNameField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 430, Short.MAX_VALUE)
                    .addComponent(firstNameField, GroupLayout.DEFAULT_SIZE, 430, Short.MAX_VALUE)
                    .addComponent(middleNameField, GroupLayout.DEFAULT_SIZE, 430, Short.MAX_VALUE)
                    .addComponent(groupCodeField, GroupLayout.DEFAULT_SIZE, 430, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The leading container gap can grow without limit and there is no closing gap, so extra
        // height collects above the rows. Text rows align label and field on their baseline. The
        // access-group row is top-aligned, the agent row bottom-aligned, with a fixed 4-pixel gap
        // between them.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(userCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(passwordField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lastNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(firstNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(middleNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel5))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(groupCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel7))
                .addGap(4, 4, 4)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(agentIDField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel8))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel6)))
        );

        // These two rows do not use baseline alignment, so linking vertical sizes gives each
        // lookup and its label one height and keeps them level.
        layout.linkSize(SwingConstants.VERTICAL, new Component[] {groupCodeField, jLabel7});

        layout.linkSize(SwingConstants.VERTICAL, new Component[] {agentIDField, jLabel8});

        // Activates every binding added above and loads current values into the fields, so it has
        // to follow the last addBinding call.
        bindingGroup.bind();
    }
}

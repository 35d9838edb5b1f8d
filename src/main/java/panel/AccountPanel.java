package panel;

import entity.Account;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.swing.GroupLayout;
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
 * Shows one accounting Account. The account fields of other records hold only the account's ID,
 * so setEntity takes the ID and finds the account in the accounting database.
 */
public class AccountPanel extends BasePanel {
    private JTextField accountIDField;
    private JTextField accountNameField;
    private EntityContainer entityContainer;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private BindingGroup bindingGroup;
    private EntityManager entityManager = Persistence.createEntityManagerFactory("AcctgPU").createEntityManager();

    public AccountPanel() {
        initComponents();
    }

    @Override
    public Object getEntity() {
        return entityContainer.getAccount();
    }

    @Override
    public void setEntity(Object entity) {
        entityContainer.setAccount(entity == null ? null : entityManager.find(Account.class, entity));
    }

    private void initComponents() {
        bindingGroup = new BindingGroup();

        entityContainer = new EntityContainer();
        accountIDField = new JTextField();
        jLabel1 = new JLabel();
        accountNameField = new JTextField();
        jLabel2 = new JLabel();

        accountIDField.setEnabled(false);
        accountIDField.setName("accountIDField");
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, entityContainer, ELProperty.create("${account.accountID}"), accountIDField, BeanProperty.create("text"));
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel1.setText("ID:");

        accountNameField.setEnabled(false);
        accountNameField.setName("accountNameField");
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, entityContainer, ELProperty.create("${account.accountName}"), accountNameField, BeanProperty.create("text"));
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel2.setText("Name:");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(accountIDField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                    .addComponent(accountNameField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(accountIDField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(accountNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        bindingGroup.bind();
    }
}

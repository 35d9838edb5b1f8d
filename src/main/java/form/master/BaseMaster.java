/*
 * Builds a generic master form: a read-only table bound to an observable list, a search bar, the
 * entity's panel, and Add, Edit, Save, Cancel and Delete buttons handed to the BaseTransaction
 * engine. A search builds a JPQL query from the property names in the column pairs and refills the
 * list. Selecting a row pushes the chosen entity into the panel, and each form-state change is
 * passed on to the panel as well.
 */
package form.master;

import form.transaction.BaseTransaction;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.observablecollections.ObservableCollections;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;

import panel.BasePanel;

/**
 * Master screen: the entity's records (searched on the listed columns) beside its panel, edited
 * through the BaseTransaction engine. Columns are given as property/title pairs.
 */
public class BaseMaster extends BaseTransaction {

    /**
     * Each master form opens its own factory and entity manager on the PU persistence unit.
     */
    protected final EntityManager entityManager = Persistence.createEntityManagerFactory("PU").createEntityManager();
    /**
     * The READ table binding watches this list, so refilling it in performFilter redraws the
     * table.
     */
    protected final List list = ObservableCollections.observableList(new ArrayList());
    protected final JPanel detailPanel = new JPanel(new BorderLayout());
    protected final JTable table = new JTable();
    protected final JTextField searchField = new JTextField();
    private final Class entityClass;
    private final BasePanel panel;
    private final String[] columns;

    public BaseMaster(Class entityClass, BasePanel panel, String... columns) {
        this.entityClass = entityClass;
        this.panel = panel;
        this.columns = columns;
        JTableBinding binding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ, list, table);
        // columns alternates property path and title, so its length must be even. For "agentName",
        // "Name", "agentType", "Type" this makes two read-only columns; an odd count throws
        // ArrayIndexOutOfBoundsException at columns[i + 1].
        for (int i = 0; i < columns.length; i += 2) {
            binding.addColumnBinding(ELProperty.create("${" + columns[i] + "}")).setColumnName(columns[i + 1]).setEditable(false);
        }
        binding.bind();

        JButton filterButton = new JButton("Search");
        JPanel searchPanel = new JPanel(new BorderLayout(5, 5));
        searchPanel.add(new JLabel("Search:"), BorderLayout.WEST);
        searchPanel.add(searchField);
        searchPanel.add(filterButton, BorderLayout.EAST);
        JPanel buttonPanel = new JPanel();
        String[] labels = {"Add", "Edit", "Save", "Cancel", "Delete"};
        JButton[] buttons = new JButton[labels.length];
        // The code below relies on this index order: buttons[0] is Add, through buttons[4], which
        // is Delete.
        for (int i = 0; i < labels.length; i++) {
            buttonPanel.add(buttons[i] = new JButton(labels[i]));
        }
        detailPanel.add(panel, BorderLayout.NORTH);
        detailPanel.add(buttonPanel, BorderLayout.SOUTH);
        getContentPane().add(searchPanel, BorderLayout.NORTH);
        getContentPane().add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(table), detailPanel));

        setBaseFilterButton(filterButton);
        setBaseTable(table);
        setBaseList(list);
        setBaseClass(entityClass);
        setBaseEntityManager(entityManager);
        setBaseAddButton(buttons[0]);
        setBaseEditButton(buttons[1]);
        setBaseSaveButton(buttons[2]);
        setBaseCancelButton(buttons[3]);
        setBaseDeleteButton(buttons[4]);
        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        pack();
    }

    @Override
    protected void formLoad() {
        super.formLoad();
        // A null event with an empty search field loads every record that has a non-null value in
        // at least one listed column.
        performFilter(null);
    }

    @Override
    protected void performFilter(ActionEvent evt) {
        // WHERE 1 = 0 lets every column be appended the same way, with OR; for AreaMaster the
        // query becomes SELECT e FROM Area e WHERE 1 = 0 OR e.areaCode LIKE :search. The entity
        // name is the class's simple name, so each entity must keep that default name.
        StringBuilder query = new StringBuilder("SELECT e FROM " + entityClass.getSimpleName() + " e WHERE 1 = 0");
        for (int i = 0; i < columns.length; i += 2) {
            query.append(" OR e.").append(columns[i]).append(" LIKE :search");
        }
        list.clear();
        // The search text is wrapped in % on both sides, so it matches anywhere in a value.
        list.addAll(entityManager.createQuery(query.toString()).setParameter("search", "%" + searchField.getText() + "%").getResultList());
    }

    @Override
    protected void rowSelectionChanged() {
        panel.setEntity(fetchEntityFromList());
    }

    @Override
    protected void setFormState(FormState formState) {
        super.setFormState(formState);
        panel.setFormState(formState);
    }
}

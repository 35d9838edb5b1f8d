/*
 * Builds a report window where the user picks row and column groupings, a measure, a delivery date
 * range and which agents, areas, categories, customers, items, product lines and towns to include,
 * then hands these to ReportLoader. At construction initComponents loads every entity list through
 * one EntityManager, binds each list to a JTable with an editable Include column, and lays out the
 * controls. The constructor then fills the grouping combos from a caption map. Ticking Include
 * writes straight into the loaded entities, so printButtonActionPerformed later reads those flags
 * through getIncludedKeys, adds codes from the Other checkboxes, and calls one of four
 * ReportLoader methods chosen by the radio buttons. sivSovRadioActionPerformed keeps each combo
 * enabled only where the chosen report uses it.
 */
package form.report;

import com.toedter.calendar.JDateChooser;

import entity.Agent;
import entity.Area;
import entity.BaseEntity;
import entity.Category;
import entity.Customer;
import entity.Item;
import entity.Itemgroup;
import entity.Town;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;

import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.jdesktop.swingbinding.JTableBinding;

import report.ReportLoader;

/**
 * Extends BaseReport, from which it takes setFieldProperties and the dateFormat string applied to
 * both date choosers.
 */
public class FlexReport extends BaseReport {

    /** Creates new form FlexReport */
    public FlexReport() {
        // initComponents must run first because it creates the date choosers and combo boxes that
        // the following lines configure; any earlier use would hit null fields.
        initComponents();
        this.setFieldProperties(fromDateField);
        this.setFieldProperties(toDateField);
        // Maps each grouping key to the caption the user sees. The combos hold the keys, and
        // showFlexReport receives the keys, not the captions; None maps to itself.
        HashMap captions = new HashMap();
        captions.put("Agent1", "SMB Agent");
        captions.put("Agent2", "SFAD Agent");
        captions.put("AreaCode", "Area");
        captions.put("CategoryName", "Category");
        captions.put("CustomerName", "Customer");
        captions.put("ItemDesc", "Item Name");
        captions.put("ItemGroupDesc", "Product Line");
        captions.put("TownName", "Town");
        captions.put("Type", "Customer Type");
        captions.put("None", "None");

        // The combos list keys in HashMap iteration order, not the order of the put calls above,
        // so the first entry, which is each grouping combo's default selection, is whichever key
        // the hash order puts first.
        Object[] values = captions.keySet().toArray();

        // Every grouping combo receives the same ten keys in the same order, so any key, None
        // included, can be chosen in any of the five positions.
        for (int i = 0; i < values.length; i++) {
            row1Combo.addItem(values[i]);
            row2Combo.addItem(values[i]);
            row3Combo.addItem(values[i]);
            col1Combo.addItem(values[i]);
            col2Combo.addItem(values[i]);
        }
        // The measure strings are shown as they are, with no renderer; the selection goes to
        // showFlexReport, showSIVSOV and showSIVSOV2 but not to showIncoming.
        measureCombo.addItem("Bags");
        measureCombo.addItem("Converted");
        measureCombo.addItem("Amount");

        // Shows the display caption for each column key
        ListCellRenderer renderer = new DefaultListCellRenderer() {

            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                // The default renderer first sets colours, font and the key's toString as the
                // text; the caption lookup below then replaces only the text, so a value with no
                // entry in the map still shows its raw key.
                super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                // For example the stored key CustomerName is drawn as Customer and ItemGroupDesc
                // as Product Line, while the selected item stays the key string.
                if (captions.get(value.toString()) != null) {
                    this.setText(captions.get(value.toString()).toString());
                }
                return this;
            }
        };

        // One renderer instance serves all five combos, which works because the default renderer
        // reconfigures its whole appearance on every call.
        row1Combo.setRenderer(renderer);
        row2Combo.setRenderer(renderer);
        row3Combo.setRenderer(renderer);
        col1Combo.setRenderer(renderer);
        col2Combo.setRenderer(renderer);
    }
    private JDateChooser fromDateField;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JButton printButton;
    private JComboBox row1Combo;
    private JComboBox row2Combo;
    private JComboBox row3Combo;
    private JComboBox col1Combo;
    private JComboBox col2Combo;
    private JComboBox measureCombo;
    private JPanel jPanel1;
    private ButtonGroup reportTypeButtonGroup;
    private JRadioButton flexReportRadio;
    private JRadioButton sivSovRadio;
    private JRadioButton incomingRadio;
    private JRadioButton sivSovSummaryRadio;
    private JDateChooser toDateField;
    /**
     * One tab per entity table plus the Other tab, in the order they are added in initComponents.
     */
    private JTabbedPane tabbedPane;
    private JScrollPane jScrollPane1;
    private JTable customerTable;
    private JScrollPane jScrollPane3;
    private JTable itemTable;
    /**
     * Runs the seven load queries in initComponents; the lists it returns back the tables, so the
     * include flags the user edits live on entities loaded by this manager.
     */
    private EntityManager PUEntityManager;
    private Query agentQuery;
    /**
     * Each list is loaded once when the window is built and is the backing data of one table, so
     * rows added to the database afterwards appear only in a newly created window.
     */
    private List<Agent> agentList;
    private Query areaQuery;
    private List<Area> areaList;
    private Query categoryQuery;
    private List<Category> categoryList;
    private Query customerQuery;
    private List<Customer> customerList;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane4;
    private Query itemgroupQuery;
    private List<Itemgroup> itemgroupList;
    private JScrollPane jScrollPane5;
    private JTable areaTable;
    private JTable categoryTable;
    private Query itemQuery;
    private List<Item> itemList;
    private JCheckBox bogoCheckbox;
    private JCheckBox farmCheckbox;
    private JCheckBox liloanCheckbox;
    /**
     * Holds the five checkboxes that add fixed codes, rather than primary keys, to the report
     * filters.
     */
    private JPanel otherPanel;
    private JCheckBox tradeCheckbox;
    private JCheckBox walkinCheckbox;
    private JScrollPane jScrollPane6;
    private JTable itemGroupTable;
    private JScrollPane jScrollPane7;
    private JTable agentTable;
    private JTable townTable;
    private Query townQuery;
    private List<Town> townList;
    /**
     * Collects all seven table bindings and is bound at the end of initComponents.
     */
    private BindingGroup bindingGroup;
    /**
     * Created from its own factory and passed to every ReportLoader call; the user's include
     * choices reach the report through the key lists, not through this manager.
     */
    private EntityManager entityManager;


    private void initComponents() {
        bindingGroup = new BindingGroup();


        // Each Beans.isDesignTime check yields null or an empty list inside a GUI builder so the
        // form can be drawn without a database; at run time every query executes here, before any
        // component exists.
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        PUEntityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        // All seven queries select every row of their entity with no filter or ordering, so each
        // table shows the full set in whatever order the database returns it.
        customerQuery = java.beans.Beans.isDesignTime() ? null : PUEntityManager.createQuery("SELECT c FROM Customer c");
        customerList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : customerQuery.getResultList();
        categoryQuery = java.beans.Beans.isDesignTime() ? null : PUEntityManager.createQuery("SELECT c FROM Category c");
        categoryList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : categoryQuery.getResultList();
        itemQuery = java.beans.Beans.isDesignTime() ? null : PUEntityManager.createQuery("SELECT i FROM Item i");
        itemList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : itemQuery.getResultList();
        itemgroupQuery = java.beans.Beans.isDesignTime() ? null : PUEntityManager.createQuery("SELECT i FROM Itemgroup i");
        itemgroupList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : itemgroupQuery.getResultList();
        areaQuery = java.beans.Beans.isDesignTime() ? null : PUEntityManager.createQuery("SELECT a FROM Area a");
        areaList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : areaQuery.getResultList();
        townQuery = java.beans.Beans.isDesignTime() ? null : PUEntityManager.createQuery("SELECT t FROM Town t");
        townList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : townQuery.getResultList();
        agentQuery = java.beans.Beans.isDesignTime() ? null : PUEntityManager.createQuery("SELECT a FROM Agent a");
        agentList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : agentQuery.getResultList();


        reportTypeButtonGroup = new ButtonGroup();
        jPanel1 = new JPanel();
        row1Combo = new JComboBox();
        col1Combo = new JComboBox();
        col2Combo = new JComboBox();
        row2Combo = new JComboBox();
        measureCombo = new JComboBox();
        fromDateField = new JDateChooser();
        toDateField = new JDateChooser();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        printButton = new JButton();
        row3Combo = new JComboBox();
        flexReportRadio = new JRadioButton();
        sivSovRadio = new JRadioButton();
        incomingRadio = new JRadioButton();
        sivSovSummaryRadio = new JRadioButton();
        tabbedPane = new JTabbedPane();
        jScrollPane7 = new JScrollPane();
        agentTable = new JTable();
        jScrollPane5 = new JScrollPane();
        areaTable = new JTable();
        jScrollPane2 = new JScrollPane();
        categoryTable = new JTable();
        jScrollPane1 = new JScrollPane();
        customerTable = new JTable();
        jScrollPane3 = new JScrollPane();
        itemTable = new JTable();
        jScrollPane4 = new JScrollPane();
        itemGroupTable = new JTable();
        jScrollPane6 = new JScrollPane();
        townTable = new JTable();
        otherPanel = new JPanel();
        bogoCheckbox = new JCheckBox();
        liloanCheckbox = new JCheckBox();
        farmCheckbox = new JCheckBox();
        tradeCheckbox = new JCheckBox();
        walkinCheckbox = new JCheckBox();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);

        // Both choosers use the same inherited pattern, so the from and to dates are shown in one
        // format.
        fromDateField.setDateFormatString(dateFormat);

        toDateField.setDateFormatString(dateFormat);

        jLabel1.setText("Delivery Date From:");

        jLabel2.setText("To:");

        printButton.setText("Print");
        printButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                printButtonActionPerformed(evt);
            }
        });

        // Flex Report starts selected, matching the enabled state every combo has when created, so
        // sivSovRadioActionPerformed need not run before the first print.
        reportTypeButtonGroup.add(flexReportRadio);
        flexReportRadio.setSelected(true);
        flexReportRadio.setText("Flex Report");
        // All four radio buttons share sivSovRadioActionPerformed, which reads the current
        // selection rather than the event, so choosing any of them re-evaluates every combo's
        // enabled state.
        flexReportRadio.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                sivSovRadioActionPerformed(evt);
            }
        });

        // Adding each radio to reportTypeButtonGroup keeps a single report type selected, which
        // the if-else chain in printButtonActionPerformed relies on.
        reportTypeButtonGroup.add(sivSovRadio);
        sivSovRadio.setText("SIV SOV");
        sivSovRadio.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                sivSovRadioActionPerformed(evt);
            }
        });

        reportTypeButtonGroup.add(incomingRadio);
        incomingRadio.setText("Incoming");
        incomingRadio.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                sivSovRadioActionPerformed(evt);
            }
        });

        reportTypeButtonGroup.add(sivSovSummaryRadio);
        sivSovSummaryRadio.setText("SIV SOV 2 Months Summary");
        sivSovSummaryRadio.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                sivSovRadioActionPerformed(evt);
            }
        });

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // The three row combos sit side by side at 150 pixels, followed by a column stacking col1,
        // col2 and measure, a 49-pixel gap, the date labels and the 140-pixel date choosers; the
        // radio buttons and Print share a second row underneath.
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel1Layout.createSequentialGroup().addContainerGap().add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel1Layout.createSequentialGroup().add(row1Combo, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(row2Combo, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(row3Combo, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING, false).add(col1Combo, 0, 150, Short.MAX_VALUE).add(col2Combo, 0, 150, Short.MAX_VALUE).add(measureCombo, 0, 150, Short.MAX_VALUE)).add(49, 49, 49).add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING).add(jLabel2).add(jLabel1)).addPreferredGap(LayoutStyle.RELATED).add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(toDateField, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE).add(fromDateField, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE))).add(jPanel1Layout.createSequentialGroup().add(flexReportRadio).addPreferredGap(LayoutStyle.RELATED).add(sivSovRadio).addPreferredGap(LayoutStyle.RELATED).add(sivSovSummaryRadio).addPreferredGap(LayoutStyle.RELATED).add(incomingRadio).addPreferredGap(LayoutStyle.RELATED).add(printButton))).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup().addContainerGap().add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING).add(jPanel1Layout.createSequentialGroup().add(fromDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(toDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).add(jPanel1Layout.createSequentialGroup().add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE).add(col1Combo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(jLabel1)).addPreferredGap(LayoutStyle.RELATED).add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE).add(col2Combo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(jLabel2)))).addPreferredGap(LayoutStyle.RELATED).add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE).add(row2Combo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(row1Combo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(measureCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(row3Combo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE).add(flexReportRadio).add(sivSovRadio).add(printButton).add(incomingRadio).add(sivSovSummaryRadio)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        // Linking vertical sizes makes each date chooser as tall as its label so the from and to
        // rows line up.
        jPanel1Layout.linkSize(new Component[] {fromDateField, jLabel1}, GroupLayout.VERTICAL);

        jPanel1Layout.linkSize(new Component[] {jLabel2, toDateField}, GroupLayout.VERTICAL);

        // READ_WRITE lets the user edit cells: ticking Include sets the include property on the
        // Agent object in agentList, which getIncludedKeys reads when Print is pressed. The name
        // column is bound the same way, so editing it changes the loaded Agent object.
        JTableBinding jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, agentList, agentTable, "agentTableElements");
        org.jdesktop.swingbinding.JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${agentName}"));
        columnBinding.setColumnName("Agent Name");
        columnBinding.setColumnClass(String.class);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${include}"));
        columnBinding.setColumnName("Include");
        columnBinding.setColumnClass(Boolean.class);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane7.setViewportView(agentTable);

        tabbedPane.addTab("Agent", jScrollPane7);

        // Areas follow the same pattern of a display column plus Include; each later tab repeats
        // it with its own list and columns.
        jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, areaList, areaTable, "areaCodeElements");
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${areaCode}"));
        columnBinding.setColumnName("Area");
        columnBinding.setColumnClass(String.class);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${include}"));
        columnBinding.setColumnName("Include");
        columnBinding.setColumnClass(Boolean.class);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane5.setViewportView(areaTable);

        tabbedPane.addTab("Area", jScrollPane5);

        jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, categoryList, categoryTable, "categoryTableElements");
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${categoryName}"));
        columnBinding.setColumnName("Category");
        columnBinding.setColumnClass(String.class);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${include}"));
        columnBinding.setColumnName("Include");
        columnBinding.setColumnClass(Boolean.class);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane2.setViewportView(categoryTable);

        tabbedPane.addTab("Category", jScrollPane2);

        // The Town column holds the customer's townCode object itself, declared as Town.class, so
        // the table shows whatever text the default renderer derives from that object.
        jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, customerList, customerTable, "customerTableElements");
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${customerName}"));
        columnBinding.setColumnName("Customer");
        columnBinding.setColumnClass(String.class);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${townCode}"));
        columnBinding.setColumnName("Town");
        columnBinding.setColumnClass(Town.class);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${include}"));
        columnBinding.setColumnName("Include");
        columnBinding.setColumnClass(Boolean.class);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(customerTable);

        tabbedPane.addTab("Customer", jScrollPane1);

        // Item rows show their product line object, the item specs under the heading Item Code,
        // the description and the Include flag; only the Include flag feeds the report.
        jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, itemList, itemTable, "itemTableElements");
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${itemGroupCode}"));
        columnBinding.setColumnName("Product Line");
        columnBinding.setColumnClass(Itemgroup.class);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${itemSpecs}"));
        columnBinding.setColumnName("Item Code");
        columnBinding.setColumnClass(String.class);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${itemDesc}"));
        columnBinding.setColumnName("Item Name");
        columnBinding.setColumnClass(String.class);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${include}"));
        columnBinding.setColumnName("Include");
        columnBinding.setColumnClass(Boolean.class);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane3.setViewportView(itemTable);

        tabbedPane.addTab("Item", jScrollPane3);

        jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, itemgroupList, itemGroupTable, "itemGroupTableElements");
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${itemGroupDesc}"));
        columnBinding.setColumnName("Product Line");
        columnBinding.setColumnClass(String.class);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${include}"));
        columnBinding.setColumnName("Include");
        columnBinding.setColumnClass(Boolean.class);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane4.setViewportView(itemGroupTable);

        tabbedPane.addTab("Product Line", jScrollPane4);

        // Town rows also show their Area object; unticking a town here is separate from unticking
        // its area on the Area tab, since the town and area key lists go to the report separately.
        jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, townList, townTable);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${townName}"));
        columnBinding.setColumnName("Town");
        columnBinding.setColumnClass(String.class);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${areaCode}"));
        columnBinding.setColumnName("Area");
        columnBinding.setColumnClass(Area.class);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${include}"));
        columnBinding.setColumnName("Include");
        columnBinding.setColumnClass(Boolean.class);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane6.setViewportView(townTable);

        tabbedPane.addTab("Town", jScrollPane6);

        // All five Other checkboxes start ticked, so a first print sends both withdrawal codes and
        // all three customer type codes.
        bogoCheckbox.setSelected(true);
        bogoCheckbox.setText("Bogo");

        liloanCheckbox.setSelected(true);
        liloanCheckbox.setText("Liloan");

        farmCheckbox.setSelected(true);
        farmCheckbox.setText("Farm");

        tradeCheckbox.setSelected(true);
        tradeCheckbox.setText("Trade");

        walkinCheckbox.setSelected(true);
        walkinCheckbox.setText("Walk-in");

        GroupLayout otherPanelLayout = new GroupLayout(otherPanel);
        otherPanel.setLayout(otherPanelLayout);
        otherPanelLayout.setHorizontalGroup(otherPanelLayout.createParallelGroup(GroupLayout.LEADING).add(otherPanelLayout.createSequentialGroup().addContainerGap().add(otherPanelLayout.createParallelGroup(GroupLayout.LEADING).add(bogoCheckbox).add(liloanCheckbox)).add(123, 123, 123).add(otherPanelLayout.createParallelGroup(GroupLayout.LEADING).add(walkinCheckbox).add(tradeCheckbox).add(farmCheckbox)).addContainerGap(740, Short.MAX_VALUE)));
        otherPanelLayout.setVerticalGroup(otherPanelLayout.createParallelGroup(GroupLayout.LEADING).add(otherPanelLayout.createSequentialGroup().addContainerGap().add(otherPanelLayout.createParallelGroup(GroupLayout.BASELINE).add(bogoCheckbox).add(farmCheckbox)).addPreferredGap(LayoutStyle.RELATED).add(otherPanelLayout.createParallelGroup(GroupLayout.BASELINE).add(liloanCheckbox).add(tradeCheckbox)).addPreferredGap(LayoutStyle.RELATED).add(walkinCheckbox).addContainerGap(150, Short.MAX_VALUE)));
        tabbedPane.addTab("Other", otherPanel);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The content pane stacks the control panel at its preferred height above the tabbed pane,
        // which has a preferred height of 252 pixels and takes any extra height.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, layout.createSequentialGroup().addContainerGap().add(layout.createParallelGroup(GroupLayout.LEADING).add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(tabbedPane)).addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap().add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(tabbedPane, GroupLayout.DEFAULT_SIZE, 252, Short.MAX_VALUE).addContainerGap()));

        bindingGroup.bind();

        // pack sizes the frame from the layouts' preferred sizes, so it has to come after both
        // layouts are set.
        pack();
    }

    /**
     * Appends to target the primary key of each source element whose include flag is set, keeping
     * source order; every element must be a BaseEntity or the cast throws ClassCastException. Raw
     * lists let one method fill both the Integer agent list and the String lists. An empty source
     * or no ticked rows leaves target unchanged, and target is never cleared first. For example,
     * if only the second and third of three areas are ticked, areas receives those two keys in
     * that order.
     */
    private void getIncludedKeys(List source, List target) {
        for (int i = 0; i < source.size(); i++) {
            if (((BaseEntity)source.get(i)).isInclude()) {
                target.add(((BaseEntity)source.get(i)).getPrimarykey());
            }
        }
    }

    private void printButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_printButtonActionPerformed
        
        // New lists on each press, so keys from an earlier print never carry over into this one.
        ArrayList<Integer> agents = new ArrayList<>();
        ArrayList<String> areas = new ArrayList<>();
        ArrayList<String> categories = new ArrayList<>();
        ArrayList<String> customers = new ArrayList<>();
        ArrayList<String> customertypes = new ArrayList<>();
        ArrayList<String> items = new ArrayList<>();
        ArrayList<String> itemgroups = new ArrayList<>();        
        ArrayList<String> towns = new ArrayList<>();
        ArrayList<String> withdrawaltypes = new ArrayList<>();
        
        // The key lists capture the Include ticks at the moment of the press; agent keys go into
        // an Integer list and the other entities' keys into String lists.
        getIncludedKeys(agentList, agents);
        getIncludedKeys(areaList, areas);
        getIncludedKeys(categoryList, categories);
        getIncludedKeys(customerList, customers);
        getIncludedKeys(itemList, items);
        getIncludedKeys(itemgroupList, itemgroups);
        getIncludedKeys(townList, towns);

        // Bogo and Liloan add withdrawal type codes, while Farm, Trade and Walk-in add customer
        // type codes; an unticked box leaves its code out, and with every box unticked both lists
        // stay empty.
        if (bogoCheckbox.isSelected())
            withdrawaltypes.add("B");
        if (liloanCheckbox.isSelected())
            withdrawaltypes.add("L");
        if (farmCheckbox.isSelected())
            customertypes.add("F");
        if (tradeCheckbox.isSelected())
            customertypes.add("T");
        if (walkinCheckbox.isSelected())
            customertypes.add("W");


        // One branch runs, chosen by the selected radio. Flex passes the five grouping keys as key
        // strings and the measure; the two SIV SOV reports take only the measure; Incoming takes
        // neither. Every call receives the dates as the choosers return them, the same filter
        // lists and entityManager.
        if (flexReportRadio.isSelected())
            ReportLoader.showFlexReport(row1Combo.getSelectedItem().toString(), row2Combo.getSelectedItem().toString(), row3Combo.getSelectedItem().toString(), col1Combo.getSelectedItem().toString(), col2Combo.getSelectedItem().toString(), measureCombo.getSelectedItem().toString(), fromDateField.getDate(), toDateField.getDate(), agents, areas, categories, customers, customertypes, items, itemgroups, towns, withdrawaltypes, entityManager);
        else if (sivSovRadio.isSelected())
            ReportLoader.showSIVSOV(measureCombo.getSelectedItem().toString(), fromDateField.getDate(), toDateField.getDate(), agents, areas, categories, customers, customertypes, items, itemgroups, towns, withdrawaltypes, entityManager);
        else if (sivSovSummaryRadio.isSelected())
            ReportLoader.showSIVSOV2(measureCombo.getSelectedItem().toString(), fromDateField.getDate(), toDateField.getDate(), agents, areas, categories, customers, customertypes, items, itemgroups, towns, withdrawaltypes, entityManager);
        else if (incomingRadio.isSelected())
            ReportLoader.showIncoming(fromDateField.getDate(), toDateField.getDate(), agents, areas, categories, customers, customertypes, items, itemgroups, towns, withdrawaltypes, entityManager);
    }//GEN-LAST:event_printButtonActionPerformed

    /**
     * Enables the five grouping combos only for the Flex report, and the measure combo for Flex
     * and both SIV SOV reports. With Incoming selected val stays false, so all six combos are
     * disabled; with SIV SOV the grouping combos are disabled, but the check below turns val true
     * and measure stays enabled.
     */
    private void sivSovRadioActionPerformed(ActionEvent evt) {//GEN-FIRST:event_sivSovRadioActionPerformed
        boolean val = this.flexReportRadio.isSelected();

        this.row1Combo.setEnabled(val);
        this.row2Combo.setEnabled(val);
        this.row3Combo.setEnabled(val);
        this.col1Combo.setEnabled(val);
        this.col2Combo.setEnabled(val);

        if (this.sivSovSummaryRadio.isSelected() || this.sivSovRadio.isSelected())
            val = true;

        measureCombo.setEnabled(val);
    }//GEN-LAST:event_sivSovRadioActionPerformed
}

/*
 * Builds and runs the main desktop window: a menu bar whose items open internal forms on a desktop
 * pane, a status bar showing who is signed in, and the login, password, version-check and
 * look-and-feel handling. Startup runs in a fixed order. The components and one shared
 * EntityManager are created, every menu label gets a numbered prefix, the stored database version
 * is compared with the program version, and a login dialog follows. Later code depends on that
 * prefix: showMenu and setMenuEnabled strip four characters from each action command, and setSkin
 * matches the text after "] ". A successful login stores the user in LoginInfo, and the user's
 * rights there decide which menu items are enabled.
 */
package form;

import com.toedter.calendar.JDateChooser;

import common.LoginInfo;

import entity.Access;
import entity.User;
import entity.Usergroup;
import entity.Usergroupaccess;

import form.master.AgentMaster;
import form.master.AreaMaster;
import form.master.BankMaster;
import form.master.CategoryMaster;
import form.master.CustomerMaster;
import form.master.CustomeritemMaster;
import form.master.ItemMaster;
import form.master.ItemgroupMaster;
import form.master.SeriesMaster;
import form.master.SupplierMaster;
import form.master.SupplieritemMaster;
import form.master.TermsMaster;
import form.master.TownMaster;
import form.master.UnitofmeasureMaster;
import form.master.UserMaster;
import form.master.UsergroupMaster;
import form.report.Aging;
import form.report.Barcoding;
import form.report.Credit;
import form.report.CustomerList;
import form.report.DailyVATReport;
import form.report.Deliveries;
import form.report.ExpenseDetail;
import form.report.FlexReport;
import form.report.Inventory;
import form.report.PurchasesperCustomer;
import form.report.Receivables;
import form.report.Receiving;
import form.report.VATPurchases;
import form.report.VATReport;
import form.transaction.AdjustmentEntry;
import form.transaction.Checks;
import form.transaction.DeliveryEntry;
import form.transaction.MemoEntry;
import form.transaction.PaymentEntry;
import form.transaction.PurchaseEntry;
import form.transaction.ReceivingEntry;
import form.transaction.ReturnEntry1;
import form.transaction.SalesOrderEntry;
import form.transaction.TransferEntry;
import form.transaction.WithdrawalEntry;

import java.awt.Color;
import java.awt.Component;
import java.awt.Desktop;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.beans.Beans;
import java.beans.PropertyVetoException;
import java.lang.reflect.InvocationTargetException;
import java.net.URI;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import net.sf.jasperreports.engine.JRException;

import org.jdesktop.observablecollections.ObservableCollections;

import report.ReportLoader;

/**
 * Top-level frame created once by main on the event thread. Its constructor blocks on modal
 * dialogs (the version message and the login prompt) before the frame is made visible.
 */
public class MainMDI extends JFrame {
    /**
     * Every menu, submenu and item that loadShortcuts numbered, in the order it visited them.
     * setMenuEnabled walks this list to apply access rights, so it only covers items that were on
     * the bar when loadShortcuts ran.
     */
    private List<JMenuItem> menuItems = new ArrayList<>();
    /**
     * Base window title. The constructor appends " Ver " and the version, and the About dialog
     * shows it on its own line.
     */
    private String title = "Premiere Platinum ERP";
    /**
     * Program version. checkVer removes the dots and compares the result as an integer with the
     * version stored in the database, so "1.00" becomes 100.
     */
    private final String version = "1.00";
    /**
     * Opened in the system browser from the Help menu, and also when the database holds a newer
     * version than this program.
     */
    private final String website = "http://www.erp-vendor.example/product";
    /**
     * The five skin radio items are numbered by loadShortcuts like any other item, and setSkin
     * relies on that prefix.
     */
    private JRadioButtonMenuItem CDEMotifRadioButtonMenuItem;
    private javax.swing.JMenuItem CategoryMenu;
    private JRadioButtonMenuItem WindowsClassicRadioButtonMenuItem;
    private JRadioButtonMenuItem WindowsRadioButtonMenuItem;
    private javax.swing.JMenuItem aboutMenuItem;
    private javax.swing.JMenuItem accessGroupMenuItem;
    private javax.swing.JMenuItem adjustmentLiloanMenuItem;
    private javax.swing.JMenuItem adjustmentMemoMenuItem;
    private javax.swing.JMenuItem agentMenuItem;
    private javax.swing.JMenuItem agingMenuItem;
    private javax.swing.JMenuItem areaMenuItem;
    private javax.swing.JMenuItem bankMenuItem;
    private javax.swing.JMenuItem barcodingMenuItem;
    private javax.swing.JMenuItem changePasswordMenuItem;
    private javax.swing.JMenuItem checkManagementMenuItem;
    private javax.swing.JMenuItem creditMenuItem;
    private javax.swing.JMenuItem customerListMenuItem;
    private javax.swing.JMenuItem customerMenuItem;
    private javax.swing.JMenuItem customerPriceMenuItem;
    private javax.swing.JMenuItem customerPurchaseMenuItem;
    private javax.swing.JMenuItem customerTransactionMenuItem;
    private javax.swing.JMenuItem dailySalesMenuItem;
    private javax.swing.JMenuItem dailyVATMenuItem;
    private javax.swing.JLabel dateLabel;
    private javax.swing.JMenuItem deliveriesLiloanMenuItem;
    private javax.swing.JMenu deliveriesMenu;
    private javax.swing.JDesktopPane desktopPane;
    /**
     * Single persistence context shared by login, password change, the version upgrade and the
     * date-prompted reports. It is null only at design time.
     */
    private EntityManager entityManager;
    private javax.swing.JMenuItem exitMenuItem;
    private javax.swing.JMenuItem expenseMenuItem;
    private javax.swing.JMenuItem expensesMenuItem;
    private javax.swing.JMenu fileMenu;
    private javax.swing.JMenuItem flexReportMenuItem;
    private javax.swing.JMenu helpMenu;
    private javax.swing.JMenuItem inventoryMenuItem;
    private javax.swing.JMenuItem itemGroupMenuItem;
    private javax.swing.JMenuItem itemMenuItem;
    private javax.swing.JMenu jMenu1;
    private javax.swing.JMenu jMenu2;
    private javax.swing.JMenu jMenu3;
    private javax.swing.JPopupMenu.Separator jSeparator1;
    private javax.swing.JPopupMenu.Separator jSeparator2;
    private javax.swing.JPopupMenu.Separator jSeparator3;
    private javax.swing.JPopupMenu.Separator jSeparator4;
    private javax.swing.JPopupMenu.Separator jSeparator5;
    private javax.swing.JPopupMenu.Separator jSeparator8;
    private javax.swing.JPopupMenu.Separator jSeparator9;
    private javax.swing.JMenuItem logoutMenuItem;
    private javax.swing.JMenu mastersMenu;
    private javax.swing.JMenuBar menuBar;
    private JRadioButtonMenuItem metalRadioButtonMenuItem;
    private JRadioButtonMenuItem nimbusRadioButtonMenuItem;
    private javax.swing.JMenuItem payableMenuItem;
    private javax.swing.JMenu purchasesMenu;
    private javax.swing.JMenuItem purchasingMenuItem;
    private javax.swing.JMenuItem receivableLiloanMenuItem;
    private javax.swing.JMenu receivableMenu;
    private javax.swing.JMenuItem receivableMenuItem;
    private javax.swing.JMenuItem receivingLiloanMenuItem;
    private javax.swing.JMenu receivingMenu;
    private javax.swing.JMenuItem receivingMenuItem;
    private javax.swing.JMenu reportsMenu;
    private javax.swing.JMenuItem returnLiloanMenuItem;
    private javax.swing.JMenu returnMenu;
    private javax.swing.JMenuItem salesForceMenuItem;
    private javax.swing.JMenu salesMenu;
    private javax.swing.JMenuItem salesMenuItem;
    private javax.swing.JMenuItem seriesMenuItem;
    private javax.swing.JMenu settingsMenu;
    private ButtonGroup skinsButtonGroup;
    private javax.swing.JMenu skinsMenu;
    private javax.swing.JPanel statusPanel;
    private javax.swing.JMenuItem supplierMenuItem;
    private javax.swing.JMenuItem supplierPriceMenuItem;
    /**
     * System rows loaded at startup. checkVer treats the first element as the stored version, and
     * it adds a row here when the table is empty.
     */
    private List<entity.System> systemList;
    private javax.swing.JMenu systemMenu;
    private Query systemQuery;
    private javax.swing.JMenuItem termsMenuItem;
    private javax.swing.JMenuItem townMenuItem;
    private javax.swing.JMenu transactionsMenu;
    private javax.swing.JMenuItem transferLiloanMenuItem;
    private javax.swing.JMenu transferMenu;
    private javax.swing.JMenuItem unitOfMeasureMenuItem;
    private javax.swing.JMenuItem userAccountMenuItem;
    private javax.swing.JLabel userLabel;
    /**
     * All User rows, loaded eagerly at startup and wrapped in an observable list.
     */
    private List<User> userList;
    private Query userQuery;
    private javax.swing.JMenuItem vatPurchasesMenuItem;
    private javax.swing.JMenuItem vatReportMenuItem;
    private javax.swing.JMenuItem websiteMenuItem;
    private javax.swing.JMenuItem withdrawalLiloanMenuItem;
    private javax.swing.JMenuItem salesOrderLiloanMenuItem;
    private javax.swing.JMenu withdrawalMenu;

    /**
     * Creates new form Main
     */
    public MainMDI() {

        // These look-and-feel defaults are put before any component is built, so the menus and
        // date choosers created in initComponents see them. Disabled menu item text gets the grey
        // given here.
        UIManager.put("nimbusDisabledText", Color.BLACK);
        UIManager.put("MenuItem[Disabled].textForeground", Color.decode("#8e8f91"));
        UIManager.put("\"JCalendar\".background", Color.BLACK);

        // Any failure while building components, including failure to open the persistence unit,
        // shows its message and ends the program. Every later startup step needs the
        // EntityManager.
        try {
            initComponents();
        } catch (Exception e) {
            javax.swing.JOptionPane.showMessageDialog(null, e.getMessage());
            System.exit(0);
        }

        // Order matters here. loadShortcuts must run before login, because login calls
        // setMenuEnabled, which walks menuItems and strips the numbered prefix. checkVer runs
        // before login, so a program older than its database exits before anyone signs in.
        loadShortcuts();
        checkVer();
        backup();
        // With the version field this gives the base title followed by " Ver 1.00".
        this.setTitle(title + " Ver " + version);
        // Blocks on the modal login dialog. Invalid entries re-prompt and cancelling exits the
        // program, so the constructor only returns once a user is signed in.
        login();
    }

    private void backup() {
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        skinsButtonGroup = new ButtonGroup();
        // Beans.isDesignTime lets a GUI builder instantiate the form without a database. At run
        // time the "PU" persistence unit is opened here, and only its EntityManager is kept.
        entityManager = Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        userQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT u FROM User u");
        // Every user row is loaded at startup; ObservableCollections wraps the result so that list
        // changes fire events to any bindings.
        userList = Beans.isDesignTime() ? java.util.Collections.emptyList() : (java.util.List<entity.User>) ObservableCollections.observableList(userQuery.getResultList());
        systemQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT s FROM System s");
        // Plain JPA result list. checkVer may add a row to it, and later reads go through this
        // field rather than a new query.
        systemList = Beans.isDesignTime() ? java.util.Collections.emptyList() : (java.util.List<entity.System>) systemQuery.getResultList();
        statusPanel = new javax.swing.JPanel();
        userLabel = new javax.swing.JLabel();
        dateLabel = new javax.swing.JLabel();
        desktopPane = new javax.swing.JDesktopPane();
        menuBar = new javax.swing.JMenuBar();
        fileMenu = new javax.swing.JMenu();
        logoutMenuItem = new javax.swing.JMenuItem();
        jSeparator4 = new javax.swing.JPopupMenu.Separator();
        changePasswordMenuItem = new javax.swing.JMenuItem();
        jSeparator5 = new javax.swing.JPopupMenu.Separator();
        exitMenuItem = new javax.swing.JMenuItem();
        mastersMenu = new javax.swing.JMenu();
        itemMenuItem = new javax.swing.JMenuItem();
        CategoryMenu = new javax.swing.JMenuItem();
        itemGroupMenuItem = new javax.swing.JMenuItem();
        unitOfMeasureMenuItem = new javax.swing.JMenuItem();
        jSeparator3 = new javax.swing.JPopupMenu.Separator();
        purchasesMenu = new javax.swing.JMenu();
        supplierMenuItem = new javax.swing.JMenuItem();
        supplierPriceMenuItem = new javax.swing.JMenuItem();
        salesMenu = new javax.swing.JMenu();
        customerMenuItem = new javax.swing.JMenuItem();
        customerPriceMenuItem = new javax.swing.JMenuItem();
        townMenuItem = new javax.swing.JMenuItem();
        areaMenuItem = new javax.swing.JMenuItem();
        jSeparator1 = new javax.swing.JPopupMenu.Separator();
        agentMenuItem = new javax.swing.JMenuItem();
        bankMenuItem = new javax.swing.JMenuItem();
        termsMenuItem = new javax.swing.JMenuItem();
        jSeparator2 = new javax.swing.JPopupMenu.Separator();
        systemMenu = new javax.swing.JMenu();
        userAccountMenuItem = new javax.swing.JMenuItem();
        accessGroupMenuItem = new javax.swing.JMenuItem();
        seriesMenuItem = new javax.swing.JMenuItem();
        transactionsMenu = new javax.swing.JMenu();
        purchasingMenuItem = new javax.swing.JMenuItem();
        receivingMenu = new javax.swing.JMenu();
        receivingLiloanMenuItem = new javax.swing.JMenuItem();
        adjustmentMemoMenuItem = new javax.swing.JMenuItem();
        expensesMenuItem = new javax.swing.JMenuItem();
        jSeparator8 = new javax.swing.JPopupMenu.Separator();
        payableMenuItem = new javax.swing.JMenuItem();
        withdrawalMenu = new javax.swing.JMenu();
        salesOrderLiloanMenuItem = new javax.swing.JMenuItem();
        withdrawalLiloanMenuItem = new javax.swing.JMenuItem();
        transferMenu = new javax.swing.JMenu();
        transferLiloanMenuItem = new javax.swing.JMenuItem();
        returnMenu = new javax.swing.JMenu();
        returnLiloanMenuItem = new javax.swing.JMenuItem();
        jMenu1 = new javax.swing.JMenu();
        adjustmentLiloanMenuItem = new javax.swing.JMenuItem();
        receivableMenu = new javax.swing.JMenu();
        receivableLiloanMenuItem = new javax.swing.JMenuItem();
        checkManagementMenuItem = new javax.swing.JMenuItem();
        jSeparator9 = new javax.swing.JPopupMenu.Separator();
        deliveriesMenu = new javax.swing.JMenu();
        deliveriesLiloanMenuItem = new javax.swing.JMenuItem();
        reportsMenu = new javax.swing.JMenu();
        receivingMenuItem = new javax.swing.JMenuItem();
        inventoryMenuItem = new javax.swing.JMenuItem();
        expenseMenuItem = new javax.swing.JMenuItem();
        salesForceMenuItem = new javax.swing.JMenuItem();
        customerListMenuItem = new javax.swing.JMenuItem();
        customerPurchaseMenuItem = new javax.swing.JMenuItem();
        barcodingMenuItem = new javax.swing.JMenuItem();
        jMenu2 = new javax.swing.JMenu();
        vatPurchasesMenuItem = new javax.swing.JMenuItem();
        vatReportMenuItem = new javax.swing.JMenuItem();
        dailyVATMenuItem = new javax.swing.JMenuItem();
        jMenu3 = new javax.swing.JMenu();
        salesMenuItem = new javax.swing.JMenuItem();
        creditMenuItem = new javax.swing.JMenuItem();
        flexReportMenuItem = new javax.swing.JMenuItem();
        receivableMenuItem = new javax.swing.JMenuItem();
        customerTransactionMenuItem = new javax.swing.JMenuItem();
        agingMenuItem = new javax.swing.JMenuItem();
        dailySalesMenuItem = new javax.swing.JMenuItem();
        settingsMenu = new javax.swing.JMenu();
        skinsMenu = new javax.swing.JMenu();
        metalRadioButtonMenuItem = new javax.swing.JRadioButtonMenuItem();
        nimbusRadioButtonMenuItem = new javax.swing.JRadioButtonMenuItem();
        CDEMotifRadioButtonMenuItem = new javax.swing.JRadioButtonMenuItem();
        WindowsRadioButtonMenuItem = new javax.swing.JRadioButtonMenuItem();
        WindowsClassicRadioButtonMenuItem = new javax.swing.JRadioButtonMenuItem();
        helpMenu = new javax.swing.JMenu();
        aboutMenuItem = new javax.swing.JMenuItem();
        websiteMenuItem = new javax.swing.JMenuItem();

        // Closing the window ends the JVM. The listener added below runs first, because JFrame
        // notifies window listeners before it applies the default close operation.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        statusPanel.setFont(new java.awt.Font("sansserif", 0, 10));

        userLabel.setText("Not logged in");
        userLabel.setVerticalTextPosition(javax.swing.SwingConstants.TOP);

        dateLabel.setText(" ");
        dateLabel.setVerticalTextPosition(javax.swing.SwingConstants.TOP);

        // Status bar layout: the user label sits on the left and the date label is pushed right by
        // a gap of preferred size 698 pixels that grows with the window.
        GroupLayout statusPanelLayout = new GroupLayout(statusPanel);
        statusPanel.setLayout(statusPanelLayout);
        statusPanelLayout.setHorizontalGroup(
            statusPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(statusPanelLayout.createSequentialGroup()
                .addComponent(userLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 698, Short.MAX_VALUE)
                .addComponent(dateLabel)
                .addContainerGap())
        );
        statusPanelLayout.setVerticalGroup(
            statusPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(statusPanelLayout.createSequentialGroup()
                .addGroup(statusPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(userLabel)
                    .addComponent(dateLabel))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The grey backdrop behind the internal frames.
        desktopPane.setBackground(new java.awt.Color(204, 204, 204));

        // Texts set here are base names. loadShortcuts later prefixes them with "[n] ", and the
        // action command minus that prefix becomes both the form title and the access right name.
        fileMenu.setText("File");

        logoutMenuItem.setText("Logout");
        logoutMenuItem.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                logoutMenuItemActionPerformed(evt);
            }
        });
        fileMenu.add(logoutMenuItem);
        fileMenu.add(jSeparator4);

        changePasswordMenuItem.setText("Change Password");
        changePasswordMenuItem.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                changePasswordMenuItemActionPerformed(evt);
            }
        });
        fileMenu.add(changePasswordMenuItem);
        fileMenu.add(jSeparator5);

        // loadShortcuts replaces this mnemonic with a digit: Logout, Change Password and Exit are
        // numbered 1 to 3 in the File menu, so Exit ends up with '3'.
        exitMenuItem.setMnemonic('x');
        exitMenuItem.setText("Exit");
        exitMenuItem.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                exitMenuItemActionPerformed(evt);
            }
        });
        fileMenu.add(exitMenuItem);

        menuBar.add(fileMenu);

        // Mixes plain items with the Purchases, Sales and System submenus. loadShortcuts numbers
        // each submenu's children from 1 and also gives the submenu its own place in this menu's
        // sequence.
        mastersMenu.setText("Masters");

        itemMenuItem.setText("Item");
        itemMenuItem.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                itemMenuItemActionPerformed(evt);
            }
        });
        mastersMenu.add(itemMenuItem);

        CategoryMenu.setText("Category");
        CategoryMenu.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                CategoryMenuActionPerformed(evt);
            }
        });
        mastersMenu.add(CategoryMenu);

        itemGroupMenuItem.setText("Item Group");
        itemGroupMenuItem.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                itemGroupMenuItemActionPerformed(evt);
            }
        });
        mastersMenu.add(itemGroupMenuItem);

        unitOfMeasureMenuItem.setText("Unit of Measure");
        unitOfMeasureMenuItem.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                unitOfMeasureMenuItemActionPerformed(evt);
            }
        });
        mastersMenu.add(unitOfMeasureMenuItem);
        mastersMenu.add(jSeparator3);

        purchasesMenu.setText("Purchases");

        supplierMenuItem.setText("Supplier");
        supplierMenuItem.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                supplierMenuItemActionPerformed(evt);
            }
        });
        purchasesMenu.add(supplierMenuItem);

        supplierPriceMenuItem.setText("Supplier Price");
        supplierPriceMenuItem.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                supplierPriceMenuItemActionPerformed(evt);
            }
        });
        purchasesMenu.add(supplierPriceMenuItem);

        mastersMenu.add(purchasesMenu);

        salesMenu.setText("Sales");

        customerMenuItem.setText("Customer");
        customerMenuItem.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                customerMenuItemActionPerformed(evt);
            }
        });
        salesMenu.add(customerMenuItem);

        customerPriceMenuItem.setText("Customer Price");
        customerPriceMenuItem.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                customerPriceMenuItemActionPerformed(evt);
            }
        });
        salesMenu.add(customerPriceMenuItem);

        townMenuItem.setText("Town");
        townMenuItem.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                townMenuItemActionPerformed(evt);
            }
        });
        salesMenu.add(townMenuItem);

        areaMenuItem.setText("Area");
        areaMenuItem.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                areaMenuItemActionPerformed(evt);
            }
        });
        salesMenu.add(areaMenuItem);

        mastersMenu.add(salesMenu);
        mastersMenu.add(jSeparator1);

        agentMenuItem.setText("Agent");
        agentMenuItem.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                agentMenuItemActionPerformed(evt);
            }
        });
        mastersMenu.add(agentMenuItem);

        bankMenuItem.setText("Bank");
        bankMenuItem.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bankMenuItemActionPerformed(evt);
            }
        });
        mastersMenu.add(bankMenuItem);

        termsMenuItem.setText("Terms");
        termsMenuItem.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                termsMenuItemActionPerformed(evt);
            }
        });
        mastersMenu.add(termsMenuItem);
        mastersMenu.add(jSeparator2);

        // Items here open the user, access group and series masters. Their right names come from
        // these texts, for example "User Account - View".
        systemMenu.setText("System");

        userAccountMenuItem.setText("User Account");
        userAccountMenuItem.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                userAccountMenuItemActionPerformed(evt);
            }
        });
        systemMenu.add(userAccountMenuItem);

        accessGroupMenuItem.setText("Access Group");
        accessGroupMenuItem.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                accessGroupMenuItemActionPerformed(evt);
            }
        });
        systemMenu.add(accessGroupMenuItem);

        seriesMenuItem.setText("Series");
        seriesMenuItem.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                seriesMenuItemActionPerformed(evt);
            }
        });
        systemMenu.add(seriesMenuItem);

        mastersMenu.add(systemMenu);

        menuBar.add(mastersMenu);

        transactionsMenu.setText("Transactions");

        purchasingMenuItem.setText("Purchasing");
        purchasingMenuItem.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                purchasingMenuItemActionPerformed(evt);
            }
        });
        transactionsMenu.add(purchasingMenuItem);

        // Receiving and Expenses both open ReceivingEntry with different FormFunction values.
        // Because their titles differ, showMenu keeps one frame per menu item rather than one per
        // class.
        receivingMenu.setText("Receiving");

        receivingLiloanMenuItem.setText("Receiving");
        receivingLiloanMenuItem.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                receivingLiloanMenuItemActionPerformed(evt);
            }
        });
        receivingMenu.add(receivingLiloanMenuItem);

        adjustmentMemoMenuItem.setText("Adjustment Memo");
        adjustmentMemoMenuItem.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                adjustmentMemoMenuItemActionPerformed(evt);
            }
        });
        receivingMenu.add(adjustmentMemoMenuItem);

        expensesMenuItem.setText("Expenses");
        expensesMenuItem.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                expensesMenuItemActionPerformed(evt);
            }
        });
        receivingMenu.add(expensesMenuItem);

        transactionsMenu.add(receivingMenu);
        transactionsMenu.add(jSeparator8);

        // Payable here and Receivable below share PaymentEntry. The FormFunction passed to its
        // constructor tells them apart.
        payableMenuItem.setText("Payable");
        payableMenuItem.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                payableMenuItemActionPerformed(evt);
            }
        });
        transactionsMenu.add(payableMenuItem);

        withdrawalMenu.setText("Withdrawal");

        salesOrderLiloanMenuItem.setText("Sales Order");
        salesOrderLiloanMenuItem.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                salesOrderLiloanMenuItemActionPerformed(evt);
            }
        });
        withdrawalMenu.add(salesOrderLiloanMenuItem);

        withdrawalLiloanMenuItem.setText("Sales Invoice");
        withdrawalLiloanMenuItem.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                withdrawalLiloanMenuItemActionPerformed(evt);
            }
        });
        withdrawalMenu.add(withdrawalLiloanMenuItem);

        transactionsMenu.add(withdrawalMenu);

        transferMenu.setText("Transfer");

        transferLiloanMenuItem.setText("Transfer");
        transferLiloanMenuItem.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                transferLiloanMenuItemActionPerformed(evt);
            }
        });
        transferMenu.add(transferLiloanMenuItem);

        transactionsMenu.add(transferMenu);

        returnMenu.setText("Return");

        returnLiloanMenuItem.setText("Return");
        returnLiloanMenuItem.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                returnLiloanMenuItemActionPerformed(evt);
            }
        });
        returnMenu.add(returnLiloanMenuItem);

        transactionsMenu.add(returnMenu);

        jMenu1.setText("Adjustment");

        adjustmentLiloanMenuItem.setText("Adjustment");
        adjustmentLiloanMenuItem.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                adjustmentLiloanMenuItemActionPerformed(evt);
            }
        });
        jMenu1.add(adjustmentLiloanMenuItem);

        transactionsMenu.add(jMenu1);

        receivableMenu.setText("Receivable");

        receivableLiloanMenuItem.setText("Receivable");
        receivableLiloanMenuItem.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                receivableLiloanMenuItemActionPerformed(evt);
            }
        });
        receivableMenu.add(receivableLiloanMenuItem);

        checkManagementMenuItem.setText("Check Management");
        checkManagementMenuItem.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                checkManagementMenuItemActionPerformed(evt);
            }
        });
        receivableMenu.add(checkManagementMenuItem);

        transactionsMenu.add(receivableMenu);
        transactionsMenu.add(jSeparator9);

        deliveriesMenu.setText("Deliveries");

        deliveriesLiloanMenuItem.setText("Deliveries");
        deliveriesLiloanMenuItem.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deliveriesLiloanMenuItemActionPerformed(evt);
            }
        });
        deliveriesMenu.add(deliveriesLiloanMenuItem);

        transactionsMenu.add(deliveriesMenu);

        menuBar.add(transactionsMenu);

        reportsMenu.setText("Reports");

        receivingMenuItem.setText("Receiving");
        receivingMenuItem.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                receivingMenuItemActionPerformed(evt);
            }
        });
        reportsMenu.add(receivingMenuItem);

        inventoryMenuItem.setText("Inventory");
        inventoryMenuItem.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                inventoryMenuItemActionPerformed(evt);
            }
        });
        reportsMenu.add(inventoryMenuItem);

        expenseMenuItem.setText("Expenses");
        expenseMenuItem.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                expenseMenuItemActionPerformed(evt);
            }
        });
        reportsMenu.add(expenseMenuItem);

        salesForceMenuItem.setText("Sales Force");
        salesForceMenuItem.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                salesForceMenuItemActionPerformed(evt);
            }
        });
        reportsMenu.add(salesForceMenuItem);

        customerListMenuItem.setText("Customer List");
        customerListMenuItem.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                customerListMenuItemActionPerformed(evt);
            }
        });
        reportsMenu.add(customerListMenuItem);

        customerPurchaseMenuItem.setText("Customer Purchases");
        customerPurchaseMenuItem.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                customerPurchaseMenuItemActionPerformed(evt);
            }
        });
        reportsMenu.add(customerPurchaseMenuItem);

        barcodingMenuItem.setText("Barcoding");
        barcodingMenuItem.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                barcodingMenuItemActionPerformed(evt);
            }
        });
        reportsMenu.add(barcodingMenuItem);

        jMenu2.setText("VAT");

        vatPurchasesMenuItem.setText("VAT Purchases");
        vatPurchasesMenuItem.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                vatPurchasesMenuItemActionPerformed(evt);
            }
        });
        jMenu2.add(vatPurchasesMenuItem);

        vatReportMenuItem.setText("VAT Report");
        vatReportMenuItem.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                vatReportMenuItemActionPerformed(evt);
            }
        });
        jMenu2.add(vatReportMenuItem);

        dailyVATMenuItem.setText("Daily VAT");
        dailyVATMenuItem.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dailyVATMenuItemActionPerformed(evt);
            }
        });
        jMenu2.add(dailyVATMenuItem);

        reportsMenu.add(jMenu2);

        jMenu3.setText("Sales");

        salesMenuItem.setText("Sales");
        salesMenuItem.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                salesMenuItemActionPerformed(evt);
            }
        });
        jMenu3.add(salesMenuItem);

        creditMenuItem.setText("Credit");
        creditMenuItem.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                creditMenuItemActionPerformed(evt);
            }
        });
        jMenu3.add(creditMenuItem);

        flexReportMenuItem.setText("Flex Report");
        flexReportMenuItem.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                flexReportMenuItemActionPerformed(evt);
            }
        });
        jMenu3.add(flexReportMenuItem);

        // Unlike most report items, this one opens no form. Its handler asks for a date and calls
        // ReportLoader directly.
        receivableMenuItem.setText("Receivable");
        receivableMenuItem.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                receivableMenuItemActionPerformed(evt);
            }
        });
        jMenu3.add(receivableMenuItem);

        // Labelled Customer Transaction but served by the Receivables form, while the Receivable
        // item above runs the date-prompted report.
        customerTransactionMenuItem.setText("Customer Transaction");
        customerTransactionMenuItem.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                customerTransactionMenuItemActionPerformed(evt);
            }
        });
        jMenu3.add(customerTransactionMenuItem);

        agingMenuItem.setText("Aging");
        agingMenuItem.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                agingMenuItemActionPerformed(evt);
            }
        });
        jMenu3.add(agingMenuItem);

        dailySalesMenuItem.setText("Daily Sales");
        dailySalesMenuItem.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dailySalesMenuItemActionPerformed(evt);
            }
        });
        jMenu3.add(dailySalesMenuItem);

        reportsMenu.add(jMenu3);

        menuBar.add(reportsMenu);

        settingsMenu.setText("Settings");

        skinsMenu.setText("Skins");

        // All five skins share one ButtonGroup, so only one is checked at a time. Nimbus starts
        // selected to match the look and feel that main tries to install.
        skinsButtonGroup.add(metalRadioButtonMenuItem);
        metalRadioButtonMenuItem.setText("Metal");
        metalRadioButtonMenuItem.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                skinChanged(evt);
            }
        });
        skinsMenu.add(metalRadioButtonMenuItem);

        skinsButtonGroup.add(nimbusRadioButtonMenuItem);
        nimbusRadioButtonMenuItem.setSelected(true);
        nimbusRadioButtonMenuItem.setText("Nimbus");
        nimbusRadioButtonMenuItem.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                skinChanged(evt);
            }
        });
        skinsMenu.add(nimbusRadioButtonMenuItem);

        skinsButtonGroup.add(CDEMotifRadioButtonMenuItem);
        CDEMotifRadioButtonMenuItem.setText("CDE/Motif");
        CDEMotifRadioButtonMenuItem.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                skinChanged(evt);
            }
        });
        skinsMenu.add(CDEMotifRadioButtonMenuItem);

        skinsButtonGroup.add(WindowsRadioButtonMenuItem);
        WindowsRadioButtonMenuItem.setText("Windows");
        WindowsRadioButtonMenuItem.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                skinChanged(evt);
            }
        });
        skinsMenu.add(WindowsRadioButtonMenuItem);

        skinsButtonGroup.add(WindowsClassicRadioButtonMenuItem);
        WindowsClassicRadioButtonMenuItem.setText("Windows Classic");
        WindowsClassicRadioButtonMenuItem.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                skinChanged(evt);
            }
        });
        skinsMenu.add(WindowsClassicRadioButtonMenuItem);

        settingsMenu.add(skinsMenu);

        menuBar.add(settingsMenu);

        helpMenu.setText("Help");

        aboutMenuItem.setText("About");
        aboutMenuItem.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                aboutMenuItemActionPerformed(evt);
            }
        });
        helpMenu.add(aboutMenuItem);

        websiteMenuItem.setText("Website");
        websiteMenuItem.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                websiteMenuItemActionPerformed(evt);
            }
        });
        helpMenu.add(websiteMenuItem);

        menuBar.add(helpMenu);

        // The bar is attached before layout so that pack accounts for its height.
        setJMenuBar(menuBar);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The desktop pane takes all spare space, and the status panel stays at its preferred
        // height below it.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(statusPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(desktopPane, GroupLayout.DEFAULT_SIZE, 780, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(desktopPane, GroupLayout.DEFAULT_SIZE, 439, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(statusPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        // pack sizes the frame to its preferred size; main maximizes it afterwards.
        pack();
    }

    /**
     * Ends the JVM at once. login and checkVer reach this through doClick, so it is the exit path
     * besides closing the window.
     */
    private void exitMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        System.exit(0);
    }

    /**
     * Logout does not clear LoginInfo first. The previous user stays current until another login
     * succeeds, and cancelling the dialog ends the program.
     */
    private void logoutMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        login();
    }

    /**
     * Masters and most reports go through the two-argument showMenu, which needs a no-argument
     * constructor on the form class.
     */
    private void userAccountMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        showMenu(UserMaster.class, evt);
    }

    private void seriesMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        showMenu(SeriesMaster.class, evt);
    }

    private void itemMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        showMenu(ItemMaster.class, evt);
    }

    private void itemGroupMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        showMenu(ItemgroupMaster.class, evt);
    }

    private void supplierMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        showMenu(SupplierMaster.class, evt);
    }

    private void unitOfMeasureMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        showMenu(UnitofmeasureMaster.class, evt);
    }

    private void accessGroupMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        showMenu(UsergroupMaster.class, evt);
    }

    private void changePasswordMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        changePassword();
    }

    /**
     * The source text is the label after loadShortcuts, such as "[2] Nimbus", which setSkin
     * matches against the installed look-and-feel names.
     */
    private void skinChanged(java.awt.event.ActionEvent evt) {
        setSkin(((JRadioButtonMenuItem) (evt.getSource())).getText());
    }

    /**
     * The enum constant picks the form's mode. showMenu looks up a constructor whose parameter
     * type is the constant's runtime class.
     */
    private void receivingLiloanMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        showMenu(ReceivingEntry.class, evt, ReceivingEntry.FormFunction.LILOAN);
    }

    private void termsMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        showMenu(TermsMaster.class, evt);
    }

    private void customerMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        showMenu(CustomerMaster.class, evt);
    }

    private void bankMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        showMenu(BankMaster.class, evt);
    }

    private void aboutMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        showAbout();
    }

    /**
     * Desktop.browse throws when the platform lacks browser support or the call fails. Its message
     * is shown instead of being propagated.
     */
    private void websiteMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            Desktop.getDesktop().browse(URI.create(website));
        } catch (Exception e) {
            JOptionPane.showMessageDialog(desktopPane, e.getMessage());
        }
    }

    private void withdrawalLiloanMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        showMenu(WithdrawalEntry.class, evt, WithdrawalEntry.FormFunction.LILOAN);
    }

    private void supplierPriceMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        showMenu(SupplieritemMaster.class, evt);
    }

    private void customerPriceMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        showMenu(CustomeritemMaster.class, evt);
    }

    /**
     * AR_LILOAN here and PAYABLE in the Payable handler select two modes of the same PaymentEntry
     * form.
     */
    private void receivableLiloanMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        showMenu(PaymentEntry.class, evt, PaymentEntry.FormFunction.AR_LILOAN);
    }

    private void payableMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        showMenu(PaymentEntry.class, evt, PaymentEntry.FormFunction.PAYABLE);
    }

    private void expensesMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        showMenu(ReceivingEntry.class, evt, ReceivingEntry.FormFunction.EXPENSES);
    }

    private void creditMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        showMenu(Credit.class, evt);
    }

    private void checkManagementMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        showMenu(Checks.class, evt);
    }

    private void transferLiloanMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        showMenu(TransferEntry.class, evt, TransferEntry.FormFunction.LILOAN);
    }

    /**
     * The Sales report item opens the Deliveries report form.
     */
    private void salesMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        showMenu(Deliveries.class, evt);
    }

    private void inventoryMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        showMenu(Inventory.class, evt);
    }

    private void receivingMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        showMenu(Receiving.class, evt);
    }

    private void expenseMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        showMenu(ExpenseDetail.class, evt);
    }

    private void townMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        showMenu(TownMaster.class, evt);
    }

    private void returnLiloanMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        showMenu(ReturnEntry1.class, evt, ReturnEntry1.FormFunction.LILOAN);
    }

    private void agentMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        showMenu(AgentMaster.class, evt);
    }

    private void vatReportMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        showMenu(VATReport.class, evt);
    }

    private void deliveriesLiloanMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        showMenu(DeliveryEntry.class, evt, DeliveryEntry.FormFunction.LILOAN);
    }

    private void adjustmentLiloanMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        showMenu(AdjustmentEntry.class, evt, AdjustmentEntry.FormFunction.LILOAN);
    }

    private void flexReportMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        showMenu(FlexReport.class, evt);
    }

    /**
     * Runs before EXIT_ON_CLOSE ends the JVM.
     */
    private void formWindowClosing(java.awt.event.WindowEvent evt) {
        backup();
    }

    private void receivableMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        // The date defaults to today and is shown as month/day/year.
        JDateChooser dateField = new JDateChooser();
        dateField.setDateFormatString("MM/dd/yyyy");
        dateField.setDate(new java.util.Date());

        // Passing an Object array as the message stacks the label and the chooser vertically
        // inside a standard OK/Cancel question pane.
        JOptionPane jop = new JOptionPane(new Object[]{new JLabel("As of: "), dateField}, JOptionPane.QUESTION_MESSAGE, JOptionPane.OK_CANCEL_OPTION);
        JDialog dialog = jop.createDialog("Balance Sheet");
        // createDialog returns a modal dialog, so this call blocks until a button is pressed or
        // the dialog is closed.
        dialog.setVisible(true);

        // getValue is an Integer when a button was pressed and null when the dialog was closed.
        // Comparing with equals against the boxed OK_OPTION rejects both Cancel and close.
        if (jop.getValue() != null && jop.getValue().equals(JOptionPane.OK_OPTION)) {
            try {
                ReportLoader.showReceivables(dateField.getDate(), entityManager);
            } catch (JRException ex) {
                // Report failures are only logged; the user sees no message.
                Logger.getLogger(MainMDI.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    private void vatPurchasesMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        showMenu(VATPurchases.class, evt);
    }

    private void dailyVATMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        showMenu(DailyVATReport.class, evt);
    }

    private void areaMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        showMenu(AreaMaster.class, evt);
    }

    /**
     * Adjustment Memo opens MemoEntry with no mode argument.
     */
    private void adjustmentMemoMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        showMenu(MemoEntry.class, evt);
    }

    private void customerTransactionMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        showMenu(Receivables.class, evt);
    }

    private void agingMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        showMenu(Aging.class, evt);
    }

    private void purchasingMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        showMenu(PurchaseEntry.class, evt);
    }

    private void dailySalesMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        // Final so the anonymous listener below can reach it. The constructor sets today as the
        // initial date.
        final JDateChooser date = new JDateChooser(new java.util.Date());
        date.setDateFormatString("MM/dd/yyyy");
        JOptionPane jop = new JOptionPane(new Object[]{
            new JLabel("Enter Date: "), date}, JOptionPane.QUESTION_MESSAGE, JOptionPane.OK_CANCEL_OPTION);
        JDialog dialog = jop.createDialog("Daily Sales");
        // Focus is requested only once the dialog is shown, and deferred again with invokeLater,
        // so it runs after the option pane's own initial focus handling and the cursor lands in
        // the date field.
        dialog.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentShown(ComponentEvent e) {
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {

                        date.requestFocusInWindow();
                    }
                });
            }
        });
        dialog.setVisible(true);

        // Same OK test as the receivables prompt: null or any other option skips the report.
        if (jop.getValue() != null && jop.getValue().equals(JOptionPane.OK_OPTION)) {
            try {
                ReportLoader.showDailySales(date.getDate(), entityManager);
            } catch (JRException ex) {
                Logger.getLogger(MainMDI.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    private void salesForceMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        // Neither chooser gets a default date, so getDate returns null for any field left empty,
        // and that value is passed on as is.
        JDateChooser startdateField = new JDateChooser();
        JDateChooser enddateField = new JDateChooser();
        startdateField.setDateFormatString("MM/dd/yyyy");
        enddateField.setDateFormatString("MM/dd/yyyy");

        JOptionPane jop = new JOptionPane(new Object[]{
            new JLabel("Start Date: "), startdateField,
            new JLabel("End Date: "), enddateField,},
                JOptionPane.QUESTION_MESSAGE, JOptionPane.OK_CANCEL_OPTION);
        JDialog dialog = jop.createDialog("Sales Force Report");
        dialog.setVisible(true);

        if (jop.getValue() != null && jop.getValue().equals(JOptionPane.OK_OPTION)) {
            // Called without a try block, which the compiler allows only because showSalesReport
            // declares no checked JRException.
            ReportLoader.showSalesReport(startdateField.getDate(), enddateField.getDate(), entityManager);
        }
    }

    private void customerPurchaseMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        showMenu(PurchasesperCustomer.class, evt);
    }

    private void CategoryMenuActionPerformed(java.awt.event.ActionEvent evt) {
        showMenu(CategoryMaster.class, evt);
    }

    private void customerListMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        showMenu(CustomerList.class, evt);
    }

    private void barcodingMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        showMenu(Barcoding.class, evt);
    }

    /**
     * Labelled Sales Order but opened without a FormFunction, so SalesOrderEntry is built through
     * its no-argument constructor.
     */
    private void salesOrderLiloanMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        showMenu(SalesOrderEntry.class, evt);
    }

    /**
     * @param args the command line arguments
     * @throws java.lang.InterruptedException
     * @throws java.lang.reflect.InvocationTargetException
     */
    public static void main(String args[]) throws InterruptedException, InvocationTargetException {


        // invokeAndWait installs the look and feel on the event thread and waits, so it is in
        // place before the frame is built. Any failure is ignored, and the default look and feel
        // stays.
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                try {
                    for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                        // Uses contains rather than equals, so the first installed look and feel
                        // whose name includes Nimbus wins.
                        if (info.getName().contains("Nimbus")) {
                            javax.swing.UIManager.setLookAndFeel(info.getClassName());
                            break;
                        }
                    }
                } catch (Exception e) {
                }
            }
        });

        /* Create and display the form */
        java.awt.EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                // The constructor blocks on the version and login dialogs, so the frame becomes
                // visible only after a successful login.
                MainMDI main = new MainMDI();
                // ORing in MAXIMIZED_BOTH keeps the other state bits and maximizes the frame in
                // both directions.
                main.setExtendedState(main.getExtendedState() | JFrame.MAXIMIZED_BOTH);
                main.setVisible(true);
            }
        });
    }

    /**
     * Matches the radio item label against each installed look and feel by suffix. "[2] Nimbus"
     * ends with "] Nimbus", so the Nimbus class is installed. The "] " anchor requires the whole
     * name to follow the prefix. If nothing matches, for example a skin not installed on this
     * platform, nothing changes and nothing is logged.
     */
    private void setSkin(String skin) {
        try {
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if (skin.endsWith("] " + info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    // updateComponentTreeUI re-creates the UI delegates of this frame and
                    // everything inside it, including the open internal frames. Other top-level
                    // windows keep their old look.
                    javax.swing.SwingUtilities.updateComponentTreeUI(this);
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(MainMDI.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(MainMDI.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(MainMDI.class.getName()).log(Level.SEVERE, null, ex);
        } catch (UnsupportedLookAndFeelException ex) {
            Logger.getLogger(MainMDI.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private void setImage() {
        // Loads the icon from the class path root through the system class loader and sets it on
        // the first entry of the application's frame array.
        URL url = ClassLoader.getSystemResource("images/icon.png");
        Toolkit kit = Toolkit.getDefaultToolkit();
        Image img = kit.createImage(url);
        getFrames()[0].setIconImage(img);
    }

    /**
     * Brings the stored database version in line with the program. An empty System table is seeded
     * with the current version first, so a fresh database passes straight through. Versions are
     * compared as integers with the dots removed. A stored "1.65" gives 165 and a program "1.66"
     * gives 166, so the upgrade branch runs. A stored version higher than the program's sends the
     * user to the website and exits.
     */
    private void checkVer() {
        if (systemList.isEmpty()) {
            // The seed row is also added to systemList, so the get(0) below sees it without a new
            // query.
            entityManager.getTransaction().begin();
            entity.System s = new entity.System(true);
            s.setVersion(version);
            systemList.add(s);
            entityManager.persist(s);
            entityManager.getTransaction().commit();
        }

        // Assumes the stored and program versions contain only digits and dots; any other
        // character makes parseInt throw out of the constructor.
        int dbVer = Integer.parseInt(systemList.get(0).getVersion().replace(".", ""));
        int progVer = Integer.parseInt(version.replace(".", ""));

        if (progVer > dbVer) {
            // The upgrade steps and the version bump share one transaction, so the stored version
            // only advances when this commit succeeds.
            entityManager.getTransaction().begin();
            // Per-version migration. Only when upgrading to exactly 1.66, and only if that access
            // code is absent, is the "Daily Sales - View" right created and granted to the ADMIN
            // group.
            if (version.equals("1.66")) {
                try {
                    // The access code string is the primary key of Access, so find returns null
                    // when the right does not exist yet.
                    Access view = entityManager.find(Access.class, "Daily Sales - View");
                    if (view == null) {
                        view = new Access();
                        view.setAccessCode("Daily Sales - View");
                        view.setCreatedDate(new java.util.Date());
                        view.setStatus('A');

                        Usergroupaccess uView = new Usergroupaccess();
                        uView.setAccessCode(view);
                        uView.setCreatedID("admin1");
                        uView.setCreatedDate(new java.util.Date());
                        uView.setGroupCode(entityManager.find(Usergroup.class, "ADMIN"));
                        uView.setStatus('A');

                        // Both rows are persisted inside the open transaction. If anything here
                        // throws, its message is shown, and the version is still bumped and
                        // committed below.
                        entityManager.persist(view);
                        entityManager.persist(uView);
                    }
                } catch (Exception e) {
                    JOptionPane.showMessageDialog(this, e.getMessage());
                }
            }

            // systemList.get(0) is a managed entity, either from the query or just persisted, so
            // changing its version is written at commit without a merge.
            systemList.get(0).setVersion(version);
            entityManager.getTransaction().commit();
            JOptionPane.showMessageDialog(this, "Successfully updated to version " + version);

        } else if (dbVer != progVer) {
            JOptionPane.showMessageDialog(desktopPane, "Current installed version is " + version + ". Newer version is required to proceed. Redirecting to download site.");
            try {
                Desktop.getDesktop().browse(URI.create(website));
            } catch (Exception e) {
                JOptionPane.showMessageDialog(desktopPane, e.getMessage());
            }
            // doClick fires the Exit item's listener, which ends the JVM.
            exitMenuItem.doClick();
        }
    }

    /**
     * Walks the menu bar three levels deep. Each menu and item gets the prefix "[n] ", where n is
     * its 1-based position among its sibling menu items, the first digit of n as its mnemonic, and
     * a place in menuItems. Examples are "[1] File", "[1] Logout" and "[3] Exit". Separators are
     * skipped and not counted. A submenu's children are numbered before the submenu itself, and
     * each counter resets when its parent is done.
     */
    private void loadShortcuts() {
        Integer count1 = 1;
        Integer count2 = 1;
        Integer count3 = 1;

        // getComponents on the bar yields the top-level menus. getMenuComponents below reaches the
        // popup contents of each JMenu.
        Component[] level1 = menuBar.getComponents();
        for (int i = 0; i < level1.length; i++) {
            if (level1[i] instanceof JMenu) {
                Component[] level2 = ((JMenu) (level1[i])).getMenuComponents();
                for (int j = 0; j < level2.length; j++) {
                    if (level2[j] instanceof JMenu) {
                        Component[] level3 = ((JMenu) (level2[j])).getMenuComponents();
                        for (int k = 0; k < level3.length; k++) {
                            // JMenu extends JMenuItem, so the first test already covers both.
                            // Together they leave out JPopupMenu.Separator and any other
                            // component.
                            if (level3[k] instanceof javax.swing.JMenuItem || level3[k] instanceof javax.swing.JMenu) {
                                ((JMenuItem) (level3[k])).setText("[" + count3 + "] " + ((JMenuItem) (level3[k])).getText());
                                ((JMenuItem) (level3[k])).setMnemonic(count3.toString().charAt(0));
                                menuItems.add(((JMenuItem) (level3[k])));
                                count3++;
                            }
                        }
                        // Reset so that the next submenu's children start again at 1.
                        count3 = 1;
                    }
                    // Also runs for submenus, after their children, so a submenu gets its own
                    // number as well as a numbered list of children.
                    if (level2[j] instanceof javax.swing.JMenuItem || level2[j] instanceof javax.swing.JMenu) {
                        ((JMenuItem) (level2[j])).setText("[" + count2 + "] " + ((JMenuItem) (level2[j])).getText());
                        ((JMenuItem) (level2[j])).setMnemonic(count2.toString().charAt(0));
                        menuItems.add(((JMenuItem) (level2[j])));
                        count2++;
                    }
                }
                // Reset so that the next top-level menu's entries start again at 1.
                count2 = 1;
            }
            // Top-level menus are numbered last, after everything beneath them.
            if (level1[i] instanceof javax.swing.JMenuItem || level1[i] instanceof javax.swing.JMenu) {
                ((JMenuItem) (level1[i])).setText("[" + count1 + "] " + ((JMenuItem) (level1[i])).getText());
                ((JMenuItem) (level1[i])).setMnemonic(count1.toString().charAt(0));
                menuItems.add(((JMenuItem) (level1[i])));
                count1++;
            }
        }
    }

    /**
     * Shortcut for forms built without a constructor argument.
     */
    private void showMenu(Class x, java.awt.event.ActionEvent evt) {
        showMenu(x, evt, null);
    }

    /**
     * Opens the form for a menu item, or brings an existing one to the front. A frame counts as
     * already open when it is an instance of the class, is a BaseForm, and has a base title equal
     * to the action command minus its four-character prefix: "[1] Item" gives "Item". Otherwise a
     * new instance is built, titled, added to the desktop and shown. Internal frames that are not
     * BaseForm never match, so each click on such an item opens another one.
     */
    private void showMenu(Class x, java.awt.event.ActionEvent evt, Object arg) {
        // The wait cursor is shown while frames are searched and built, and reset to the default
        // at the end.
        this.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.WAIT_CURSOR));
        boolean found = false;
        Component[] components = desktopPane.getComponents();

        // Scans every component rather than stopping at the first match, so several matching
        // frames would each be selected in turn.
        for (int i = 0; i < components.length; i++) {
            if (x.isInstance(components[i])) {
                if (components[i] instanceof BaseForm) {
                    if (((BaseForm) (components[i])).getBaseTitle().equals(evt.getActionCommand().substring(4))) {
                        try {
                            ((JInternalFrame) (components[i])).setSelected(true);
                        } catch (PropertyVetoException ex) {
                        }
                        // A vetoed selection still counts as found, so no duplicate frame is
                        // created.
                        found = true;
                    }
                }
            }
        }

        try {
            if (!found) {
                JInternalFrame newForm = null;
                // The constructor is looked up by the argument's runtime class, for example
                // ReceivingEntry.FormFunction for LILOAN. Any reflective failure is swallowed
                // here, and newForm stays null.
                if (arg != null) {
                    try {
                        newForm = (JInternalFrame) x.getConstructor(arg.getClass()).newInstance(arg);
                    } catch (Exception e) {
                    }
                } else {
                    // Class.newInstance needs an accessible no-argument constructor.
                    newForm = (JInternalFrame) x.newInstance();
                }
                // The title stored here is the same string the search above compares against,
                // which is how a later click finds this frame.
                if (newForm instanceof BaseForm && evt != null) {
                    ((BaseForm) (newForm)).setBaseTitle(evt.getActionCommand().substring(4));
                }
                // show makes the internal frame visible and brings it to the front of the desktop.
                desktopPane.add(newForm);
                newForm.show();
            }
        } catch (InstantiationException | IllegalAccessException e) {
        }

        this.setCursor(java.awt.Cursor.getDefaultCursor());
    }

    /**
     * Enables or disables every top-level menu. When enabling, each plain item is then enabled
     * only if the signed-in user holds the right "<label> - View": "[2] Inventory" checks
     * "Inventory - View". Submenus, skin radio items, and the Logout, Exit, Change Password, About
     * and Website items are skipped, so they keep their state for every user. Disabling changes
     * only the top-level menus and leaves item states as they are.
     */
    public final void setMenuEnabled(boolean val) {
        for (int i = 0; i < menuBar.getMenuCount(); i++) {
            menuBar.getMenu(i).setEnabled(val);
        }

        if (val) {
            for (int i = 0; i < menuItems.size(); i++) {
                if (!(menuItems.get(i) instanceof javax.swing.JMenu) && !(menuItems.get(i) instanceof javax.swing.JRadioButtonMenuItem) && !(menuItems.get(i).getActionCommand().contains("Logout"))
                        && !(menuItems.get(i).getActionCommand().contains("Exit")) && !(menuItems.get(i).getActionCommand().contains("Change Password")) && !menuItems.get(i).getActionCommand().contains("About") && !(menuItems.get(i).getActionCommand().contains("Website"))) {
                    // substring(4) removes the "[n] " prefix written by loadShortcuts. The action
                    // command is the item's current text, because none of these items sets an
                    // explicit command.
                    if (LoginInfo.hasRights(menuItems.get(i).getActionCommand().substring(4) + " - View")) {
                        menuItems.get(i).setEnabled(true);
                    } else {
                        menuItems.get(i).setEnabled(false);
                    }
                }
            }
        }
    }

    /**
     * Prompts for a user name and password and signs the user in. It returns without prompting
     * while any internal frame is open. A wrong name or password shows a message and calls login
     * again, so each failed attempt adds one stack frame. Cancel, or closing the dialog, exits the
     * program.
     */
    private void login() {
        if (desktopPane.getAllFrames().length > 0) {
            javax.swing.JOptionPane.showMessageDialog(this, "Please close all windows first before logging out.");
            return;
        }

        JTextField userField = new JTextField();
        JPasswordField passwordField = new JPasswordField();

        JOptionPane jop = new JOptionPane(new Object[]{
            new JLabel("Enter User Name: "), userField,
            new JLabel("Enter Password: "), passwordField
        }, JOptionPane.QUESTION_MESSAGE, JOptionPane.OK_CANCEL_OPTION);

        JDialog dialog = jop.createDialog("Login");
        // Same deferred focus request as the daily sales prompt, so typing starts in the user name
        // field.
        dialog.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentShown(ComponentEvent e) {
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        userField.requestFocusInWindow();
                    }
                });
            }

        });

        dialog.setVisible(true);


        if (jop.getValue() != null && jop.getValue().equals(JOptionPane.OK_OPTION)) {
            //Check if valid user login
            User u = entityManager.find(User.class, userField.getText());
            // The typed name is used as the User primary key, so an unknown name gives null.
            if (u == null) {
                javax.swing.JOptionPane.showMessageDialog(this, "Invalid User.");
                login();
            } else {
                // refresh reloads the user and its group from the database, so changes made since
                // startup, such as a new password or altered group rights, are seen. The group is
                // merged first because refresh requires a managed instance.
                entityManager.refresh(u);
                entityManager.refresh(entityManager.merge(u.getGroupCode()));

                // The password field returns a char array, which is copied into a String for the
                // comparison.
                if (u.passwordMatches(new String(passwordField.getPassword()))) {
                    //Login success. Set user and show user details
                    LoginInfo.setUser(u);
                    // Must follow LoginInfo.setUser, since setMenuEnabled reads rights through
                    // LoginInfo.
                    setMenuEnabled(true);
                    userLabel.setText("  Current User: " + u.getUserCode() + " - " + u.toString());
                    // hh with a gives a 12-hour clock, for example "03:45 PM".
                    dateLabel.setText("  Logged in at: " + new SimpleDateFormat("MM/dd/yyyy hh:mm a").format(new java.util.Date()));

                } else {
                    javax.swing.JOptionPane.showMessageDialog(this, "Invalid Password.");
                    login();
                }
            }
        } else {
            // Cancel on the login prompt, at startup or after Logout, ends the program.
            exitMenuItem.doClick();
        }
    }

    /**
     * Changes the signed-in user's password after three checks: the old password matches, the new
     * one has at least 6 characters, and both new entries agree. Each failed check shows its own
     * message and writes nothing. The write happens in one transaction on the shared
     * EntityManager, which also hands the managed user back to LoginInfo.
     */
    private void changePassword() {
        JPasswordField jpf1 = new JPasswordField();
        JPasswordField jpf2 = new JPasswordField();
        JPasswordField jpf3 = new JPasswordField();

        JOptionPane jop = new JOptionPane(new Object[]{
            new JLabel("Enter Old Password: "), jpf1,
            new JLabel("Enter New Password: "), jpf2,
            new JLabel("Verify New Password: "), jpf3
        }, JOptionPane.QUESTION_MESSAGE, JOptionPane.OK_CANCEL_OPTION);

        // Same deferred focus trick as login, so the cursor starts in the old password field.
        JDialog dialog = jop.createDialog("Password:");
        dialog.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentShown(ComponentEvent e) {
                SwingUtilities.invokeLater(new Runnable() {

                    @Override
                    public void run() {

                        jpf1.requestFocusInWindow();
                    }
                });
            }
        });
        dialog.setVisible(true);

        if (jop.getValue() != null && jop.getValue().equals(JOptionPane.OK_OPTION)) {
            // merge returns the managed instance, whose changes the transaction below will flush.
            User u = entityManager.merge(LoginInfo.getUser());

            String oldPassword = new String(jpf1.getPassword());
            if (u.passwordMatches(oldPassword)) {
                String newPassword1 = new String(jpf2.getPassword());
                // The limit counts characters: "abc123" passes and "abc12" fails.
                if (newPassword1.length() >= 6) {
                    String newPassword2 = new String(jpf3.getPassword());
                    if (newPassword1.equals(newPassword2)) {
                        entityManager.getTransaction().begin();
                        // update runs before the new hash is set and inside the same transaction,
                        // so both changes commit together.
                        u.update();
                        // Only the value returned by User.hashPassword is stored, not the typed
                        // text.
                        u.setPassword(User.hashPassword(newPassword1));
                        LoginInfo.setUser(u);
                        entityManager.getTransaction().commit();
                        javax.swing.JOptionPane.showMessageDialog(this, "Password successfully changed.");
                    } else if (newPassword2 != null) {
                        javax.swing.JOptionPane.showMessageDialog(this, "Passwords did not match.");
                    }
                } else if (newPassword1 != null) {
                    // The message text comes from the user entity's helper, given the field name
                    // and the limit.
                    javax.swing.JOptionPane.showMessageDialog(this, u.msgStringMustBeAtLeast("New Password", "6"));
                }
            } else if (oldPassword != null) {
                javax.swing.JOptionPane.showMessageDialog(this, "Invalid Password.");
            }
        }
    }

    /**
     * Shows a modal About box: two images loaded from the class path, the title, version and
     * website, and fixed text lines.
     */
    private void showAbout() {
        Icon iconVade = new ImageIcon(Toolkit.getDefaultToolkit().createImage(ClassLoader.getSystemResource("form/vade.png")));
        Icon iconCompany = new ImageIcon(Toolkit.getDefaultToolkit().createImage(ClassLoader.getSystemResource("report/logo.jpg")));

        JOptionPane jop = new JOptionPane(new Object[]{
            new JLabel(iconCompany),
            new JLabel("Sample Distributors Inc."),
            new JLabel(title),
            new JLabel("Version " + version),
            new JLabel(website),
            new JLabel(" "),
            new JLabel(iconVade),
            new JLabel(" "),
            new JLabel("Example Software Solutions"),
            new JLabel("555 0100 (Cebu)"),
            new JLabel("555 0101 (Manila)"),
            new JLabel("support@erp-vendor.example")
        });
        JDialog dialog = jop.createDialog("About");
        // Blocks until closed; the pane has only the default OK button.
        dialog.setVisible(true);
    }
}

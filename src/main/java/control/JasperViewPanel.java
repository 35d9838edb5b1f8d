/*
 * Shows a filled JasperReports report in its own window, with a side panel of large buttons for
 * printing, PDF and Excel export and saving, beside a JRViewer whose own toolbar is hidden.
 * viewReport is the entry point: the constructor builds the viewer first, then the side panel,
 * then puts the viewer in the split pane and opens the frame. The inner viewer subclass hands its
 * navigation, zoom and page controls to the outer class's fields, so initComponents lays those
 * library-made controls out in the side panel. The export and print handlers all work from the
 * jasperPrint field and show failures in a message dialog.
 */
package control;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.filechooser.FileNameExtensionFilter;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRRuntimeException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;
import net.sf.jasperreports.engine.export.ooxml.JRXlsxExporter;
import net.sf.jasperreports.export.SimpleExporterInput;
import net.sf.jasperreports.export.SimpleOutputStreamExporterOutput;
import net.sf.jasperreports.export.SimpleXlsxReportConfiguration;
import net.sf.jasperreports.view.JRViewer;

/**
 * Each instance owns one report and one frame. viewReport does not keep the instance; the frame it
 * is added to holds it.
 */
public final class JasperViewPanel extends javax.swing.JPanel {

    /**
     * The report every print and export handler works on; set once in createViewer.
     */
    private JasperPrint jasperPrint;
    /**
     * Right-hand side of the split pane, and owner of the hidden save action reached through
     * clickSave.
     */
    ReportViewer viewer;
    private JButton excelButton;
    private JButton firstPageButton;
    private JButton lastPageButton;
    private JPanel leftPanel;
    private JTextField maxField;
    private JButton nextButton;
    private JTextField pageField;
    private JButton pdfButton;
    private JButton previousButton;
    private JButton printButton;
    private JButton quickPrintButton;
    private JButton saveButton;
    private JSplitPane splitPane;
    private JButton zoomInButton;
    private JButton zoomOutButton;

    /**
     * Subclassed so it can reach the toolbar controls JRViewer keeps as fields and move them out
     * of its hidden toolbar.
     */
    private class ReportViewer extends JRViewer {

        public ReportViewer(JasperPrint jasperPrint) {
            super(jasperPrint);
            // Hide the built-in toolbar and reuse its controls in the side panel
            tlbToolBar.setVisible(false);
            // These assignments write the outer panel's fields, so they must happen before
            // initComponents, which places the same objects in the side panel. The saveButton set
            // here is replaced there by a new button.
            saveButton = btnSave;
            previousButton = btnPrevious;
            nextButton = btnNext;
            zoomInButton = btnZoomIn;
            zoomOutButton = btnZoomOut;
            firstPageButton = btnFirst;
            lastPageButton = btnLast;
            pageField = txtGoTo;
        }

        /**
         * Fires the hidden toolbar's save action, so the side panel's Save gives the viewer's own
         * save behaviour.
         */
        void clickSave() {
            btnSave.doClick();
        }
    }

    /**
     * The window opens as a side effect of construction; nothing is returned to the caller.
     */
    public static void viewReport(JasperPrint jasperPrint) {
        new JasperViewPanel(jasperPrint);
    }

    private JasperViewPanel() {
        initComponents();
    }

    /**
     * Order matters: createViewer must run before initComponents, because the navigation fields
     * that initComponents lays out are only set by the ReportViewer constructor.
     */
    private JasperViewPanel(JasperPrint jasperPrint) {
        createViewer(jasperPrint);
        initComponents();
        // The read-only max field shows the page count, e.g. "12" for a twelve-page report. The
        // pageField beside it is the viewer's own go-to field.
        maxField.setText(String.valueOf(jasperPrint.getPages().size()));
        // Must follow initComponents, because splitPane only exists once that method has created
        // it.
        splitPane.setRightComponent(viewer);
        JFrame frame = new JFrame();
        // DISPOSE_ON_CLOSE releases only this window, so closing one report does not end the
        // application.
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.add(this);
        // pack sizes the frame from the panel's preferred size of 1000 by 650, before the frame is
        // centred on screen and shown.
        frame.pack();
        frame.setLocationRelativeTo(null);
        frame.setVisible(true);
        frame.setTitle(jasperPrint.getName());
    }

    private void createViewer(JasperPrint jasperPrint) {
        this.jasperPrint = jasperPrint;
        viewer = new ReportViewer(jasperPrint);
    }

    /**
     * Creates only the side-panel buttons and the page-total field. The navigation and zoom
     * buttons and the page field already come from the viewer, and the self-assignments below
     * leave them unchanged.
     */
    private void initComponents() {

        splitPane = new JSplitPane();
        leftPanel = new JPanel();
        printButton = new JButton();
        quickPrintButton = new JButton();
        pdfButton = new JButton();
        excelButton = new JButton();
        // A fresh button replaces the viewer's save button taken in ReportViewer. The toolbar's
        // own save stays hidden, and this button forwards to it through saveButtonActionPerformed.
        saveButton = new JButton();
        previousButton = previousButton;
        nextButton = nextButton;
        zoomOutButton = zoomOutButton;
        zoomInButton = zoomInButton;
        lastPageButton = lastPageButton;
        firstPageButton = firstPageButton;
        pageField = pageField;
        maxField = new JTextField();

        setPreferredSize(new java.awt.Dimension(1000, 650));

        splitPane.setMaximumSize(new java.awt.Dimension(211322122, 1121213254));

        // Every action button gets the same treatment: an icon loaded from the classpath under
        // /control, scaled to 50 by 50 pixels, with its text centred below the icon.
        ImageIcon icon = new ImageIcon(getClass().getResource("/control/print.png"));
        Image img = icon.getImage().getScaledInstance(50, 50, Image.SCALE_SMOOTH);
        ImageIcon newIcon = new ImageIcon(img);
        printButton.setIcon(newIcon);
        // The mnemonic lets Alt+P trigger this button from the keyboard; the other buttons use q,
        // f, e and s.
        printButton.setMnemonic('p');
        printButton.setText("Print");
        printButton.setHorizontalTextPosition(SwingConstants.CENTER);
        printButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        printButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                printButtonActionPerformed(evt);
            }
        });

        ImageIcon iconQuick = new ImageIcon(getClass().getResource("/control/quickPrint.png"));
        Image imgQuick = iconQuick.getImage().getScaledInstance(50, 50, Image.SCALE_SMOOTH);
        ImageIcon newQuickIcon = new ImageIcon(imgQuick);
        quickPrintButton.setIcon(newQuickIcon);
        quickPrintButton.setMnemonic('q');
        quickPrintButton.setText("Quick Print");
        quickPrintButton.setHorizontalTextPosition(SwingConstants.CENTER);
        quickPrintButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        quickPrintButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                quickPrintButtonActionPerformed(evt);
            }
        });

        ImageIcon pdfIcon = new ImageIcon(getClass().getResource("/control/pdf.png"));
        Image pdfImg = pdfIcon.getImage().getScaledInstance(50, 50, Image.SCALE_SMOOTH);
        ImageIcon newPdfIcon = new ImageIcon(pdfImg);
        pdfButton.setIcon(newPdfIcon);
        pdfButton.setMnemonic('f');
        pdfButton.setText("PDF");
        pdfButton.setHorizontalTextPosition(SwingConstants.CENTER);
        pdfButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        pdfButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                pdfButtonActionPerformed(evt);
            }
        });

        ImageIcon excelIcon = new ImageIcon(getClass().getResource("/control/excel.png"));
        Image excelImg = excelIcon.getImage().getScaledInstance(50, 50, Image.SCALE_SMOOTH);
        ImageIcon newExcelIcon = new ImageIcon(excelImg);
        excelButton.setIcon(newExcelIcon);
        excelButton.setMnemonic('e');
        excelButton.setText("Excel");
        excelButton.setHorizontalTextPosition(SwingConstants.CENTER);
        excelButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        excelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                excelButtonActionPerformed(evt);
            }
        });

        ImageIcon saveIcon = new ImageIcon(getClass().getResource("/control/save.png"));
        Image saveImg = saveIcon.getImage().getScaledInstance(50, 50, Image.SCALE_SMOOTH);
        ImageIcon newSaveIcon = new ImageIcon(saveImg);
        saveButton.setIcon(newSaveIcon);
        saveButton.setMnemonic('s');
        saveButton.setText("Save");
        saveButton.setHorizontalTextPosition(SwingConstants.CENTER);
        saveButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        saveButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                saveButtonActionPerformed(evt);
            }
        });

        // Read-only because it only reports the total page count set in the constructor.
        maxField.setEditable(false);

        GroupLayout leftPanelLayout = new GroupLayout(leftPanel);
        leftPanel.setLayout(leftPanelLayout);
        // Horizontally, the five action buttons stretch to the panel width. Each row of two
        // 40-pixel controls pushes its pair to opposite edges, with a growing gap between them.
        leftPanelLayout.setHorizontalGroup(
            leftPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(leftPanelLayout.createSequentialGroup()
                .addGroup(leftPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(printButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(quickPrintButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(pdfButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(excelButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(saveButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, leftPanelLayout.createSequentialGroup()
                        .addComponent(firstPageButton, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(lastPageButton, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE))
                    .addGroup(leftPanelLayout.createSequentialGroup()
                        .addComponent(previousButton, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(nextButton, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE))
                    .addGroup(leftPanelLayout.createSequentialGroup()
                        .addGroup(leftPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                            .addComponent(pageField, GroupLayout.Alignment.LEADING)
                            .addComponent(zoomOutButton, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 40, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(leftPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(zoomInButton, GroupLayout.DEFAULT_SIZE, 40, Short.MAX_VALUE)
                            .addComponent(maxField))))
                .addContainerGap())
        );
        // Vertically, the action buttons are 80 pixels high. They are followed by rows for
        // previous/next, first/last, zoom out/in, and the page field with the page total.
        leftPanelLayout.setVerticalGroup(
            leftPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(leftPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(printButton, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                .addGap(12, 12, 12)
                .addComponent(quickPrintButton, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(pdfButton, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(excelButton, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(saveButton, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(leftPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(nextButton, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                    .addComponent(previousButton, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(leftPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(firstPageButton, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lastPageButton, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(leftPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(zoomOutButton, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                    .addComponent(zoomInButton, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(leftPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(pageField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(maxField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // The left side is set here; the right side, the viewer, is set later by the constructor.
        splitPane.setLeftComponent(leftPanel);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The split pane fills the panel, with container gaps on the left and right only.
        // Vertically it takes the full height.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(splitPane, GroupLayout.DEFAULT_SIZE, 988, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(splitPane, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }

    /**
     * Delegates to the hidden toolbar's save button inside the viewer.
     */
    private void saveButtonActionPerformed(java.awt.event.ActionEvent evt) {
        viewer.clickSave();
    }

    /**
     * Writes the whole report to one .xlsx workbook after the user picks a path; cancelling the
     * dialog does nothing.
     */
    private void excelButtonActionPerformed(java.awt.event.ActionEvent evt) {
        JFileChooser fileChooser = new JFileChooser();
        // The filter only narrows what the chooser lists; the typed name is not checked against
        // it.
        fileChooser.setFileFilter(new FileNameExtensionFilter("Excel File", "xlsx", "excel"));
        fileChooser.setDialogTitle("Excel Save");

        int userSelection = fileChooser.showSaveDialog(this);

        if (userSelection == JFileChooser.APPROVE_OPTION) {
            try {
                JRXlsxExporter exporter = new JRXlsxExporter();
                exporter.setExporterInput(new SimpleExporterInput(jasperPrint));
                // The extension is added unless the name already ends with it.
                String path = fileChooser.getSelectedFile().getPath();
                // Example: "report" becomes "report.xlsx", while "Report.XLSX" is kept as typed
                // because the check lowercases the path first.
                exporter.setExporterOutput(
                        new SimpleOutputStreamExporterOutput(
                                new File(path.toLowerCase().endsWith(".xlsx") ? path : path + ".xlsx")));
                SimpleXlsxReportConfiguration configuration = new SimpleXlsxReportConfiguration();
                // All pages go onto one sheet instead of one sheet per page. Cell type detection
                // writes numeric values as numeric cells, and row spans are kept rather than
                // collapsed.
                configuration.setOnePagePerSheet(false);
                configuration.setDetectCellType(true);
                configuration.setCollapseRowSpan(false);
                exporter.setConfiguration(configuration);
                exporter.exportReport();
            } catch (JRException | JRRuntimeException e) {
                // Export errors, checked or runtime, are shown to the user instead of propagating
                // to the Swing event thread.
                JOptionPane.showMessageDialog(this, e.getMessage());
            }
        }
    }

    /**
     * Same flow as the Excel export, but writes a PDF through JasperExportManager; "invoice" is
     * saved as "invoice.pdf".
     */
    private void pdfButtonActionPerformed(java.awt.event.ActionEvent evt) {
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setFileFilter(new FileNameExtensionFilter("PDF File", "pdf", "pdf"));
        fileChooser.setDialogTitle("PDF Save");

        int userSelection = fileChooser.showSaveDialog(this);

        if (userSelection == JFileChooser.APPROVE_OPTION) {
            try {
                String path = fileChooser.getSelectedFile().getPath();
                JasperExportManager.exportReportToPdfFile(jasperPrint,
                        new File(path.toLowerCase().endsWith(".pdf") ? path : path + ".pdf").getPath());
            } catch (JRException | JRRuntimeException e) {
                JOptionPane.showMessageDialog(this, e.getMessage());
            }
        }
    }

    /**
     * The false argument prints at once without a print dialog, using the default printer.
     */
    private void quickPrintButtonActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            JasperPrintManager.printReport(jasperPrint, false);
        } catch (JRException e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }

    /**
     * The true argument shows the print dialog first, so the user can choose the printer and
     * pages.
     */
    private void printButtonActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            JasperPrintManager.printReport(jasperPrint, true);
        } catch (JRException e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }

}

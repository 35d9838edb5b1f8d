/*
 * Shows a VAT summary of sales and returns: the user picks an optional delivery-date range and
 * daily or monthly grouping, presses Load, and the table is filled from one SQL query. The
 * constructor must run initComponents first, because it creates the table and entity manager that
 * are then handed to the inherited report support. The load handler builds the query from the
 * current filter and grouping state, runs it through the inherited getResultSet and sets renderers
 * on the result columns. Copy passes the shown table to the inherited clipboard copy.
 */
package form.report;

import control.ResultSetTable;

import java.text.SimpleDateFormat;

public class DailyVATReport extends BaseReport {

    /**
     * Both setters run after initComponents, since resultTable and entityManager are still null
     * before it.
     */
    public DailyVATReport() {
        initComponents();
        setBaseTable(resultTable);
        setBaseEntityManager(entityManager);
    }

    /**
     * Creates every component, wires the two button handlers and builds the GroupLayout, then
     * packs the window to its preferred size.
     */
    @SuppressWarnings("unchecked")    
    private void initComponents() {

        // In a GUI designer no persistence unit is opened and the field stays null. At run time
        // each new report creates its own factory for the unit named "PU".
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        buttonGroup = new javax.swing.ButtonGroup();
        startDateFilter = new com.toedter.calendar.JDateChooser();
        jScrollPane1 = new javax.swing.JScrollPane();
        resultTable = new ResultSetTable();
        loadButton = new javax.swing.JButton();
        jLabel1 = new javax.swing.JLabel();
        endDateFilter = new com.toedter.calendar.JDateChooser();
        jLabel2 = new javax.swing.JLabel();
        copyButton = new javax.swing.JButton();
        dailyField = new javax.swing.JRadioButton();
        monthlyField = new javax.swing.JRadioButton();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);

        // The pattern set here only affects how the chooser displays dates. The query formats the
        // chosen date separately as yyyy-MM-dd.
        startDateFilter.setDateFormatString(dateFormat);
        startDateFilter.setName("startDateFilter"); // NOI18N

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        resultTable.setAutoCreateRowSorter(true);
        // The table starts with no rows and no columns until the first load replaces its contents.
        resultTable.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        resultTable.setName("resultTable"); // NOI18N
        jScrollPane1.setViewportView(resultTable);

        loadButton.setMnemonic('L');
        loadButton.setText("Load");
        loadButton.setName("loadButton"); // NOI18N
        loadButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                loadButtonActionPerformed(evt);
            }
        });

        jLabel1.setText("To:");
        jLabel1.setName("jLabel1"); // NOI18N

        endDateFilter.setDateFormatString(dateFormat);
        endDateFilter.setName("endDateFilter"); // NOI18N

        jLabel2.setText("Delivery Date From:");
        jLabel2.setName("jLabel2"); // NOI18N

        copyButton.setMnemonic('C');
        copyButton.setText("Copy");
        copyButton.setToolTipText("");
        copyButton.setName("copyButton"); // NOI18N
        copyButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                copyButtonActionPerformed(evt);
            }
        });

        // The button group makes Daily and Monthly mutually exclusive. Daily is preselected, so a
        // load without a choice gives one row per day.
        buttonGroup.add(dailyField);
        dailyField.setSelected(true);
        dailyField.setText("Daily");
        dailyField.setName("dailyField"); // NOI18N

        buttonGroup.add(monthlyField);
        monthlyField.setText("Monthly");
        monthlyField.setName("monthlyField"); // NOI18N

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 660, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(loadButton, javax.swing.GroupLayout.PREFERRED_SIZE, 90, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(5, 5, 5)
                        .addComponent(copyButton))
                    .addGroup(javax.swing.GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                        .addComponent(dailyField)
                        .addGap(18, 18, 18)
                        .addComponent(monthlyField)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(jLabel1)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(endDateFilter, javax.swing.GroupLayout.PREFERRED_SIZE, 187, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(jLabel2)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(startDateFilter, javax.swing.GroupLayout.PREFERRED_SIZE, 187, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(startDateFilter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabel2)
                        .addComponent(monthlyField)
                        .addComponent(dailyField)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(copyButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(loadButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addComponent(endDateFilter, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 271, Short.MAX_VALUE)
                .addGap(6, 6, 6))
        );
        // Gives the two labels and the start chooser the same height so the filter rows line up.
        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabel1, jLabel2, startDateFilter});

        pack();
    }

    /**
     * Reads the grouping and both date choosers at click time, so each press reflects the current
     * filters. An empty chooser leaves that side of the range open.
     */
    private void loadButtonActionPerformed(java.awt.event.ActionEvent evt) {

        StringBuilder sb = new StringBuilder();

        // The label chosen here must match the GROUP BY chosen further down, because the outer
        // query groups by this same expression.
        if (dailyField.isSelected()) {
            sb.append("  SELECT DATE(Date) 'Date' ");
        } else {
            // A monthly label is text, for example month name plus two-digit year. Rows are
            // therefore ordered by the group's first date below, not by this label.
            sb.append("  SELECT DATE_FORMAT(Date, '%M %y') 'Date' ");
        }
        // Gross and discount are summed only for VAT = 1 sales rows. Return rows add 0.0 to both
        // columns.
        sb.append("        ,SUM(CASE WHEN VAT = 1 AND Type = 'Sales' THEN Amount ELSE 0.0 END) 'Vatable Gross' ");
        sb.append("        ,SUM(CASE WHEN VAT = 1 AND Type = 'Sales' THEN Discount ELSE 0.0 END) 'Vatable Discount' ");
        // Tax is taken from the amount net of discount. For example, a 112 sale with no discount
        // gives 112 * 0.1071428571428571 ≈ 12.
        sb.append("        ,SUM(CASE WHEN VAT = 1 AND Type = 'Sales' THEN (Amount - Discount) * 0.1071428571428571 ELSE 0.0 END) 'VAT Amount' ");
        // Returns carry a zero discount, so this is the return amount divided by 1.12. A 112
        // return gives 100.
        sb.append("        ,SUM(CASE WHEN VAT = 1 AND Type = 'Return' THEN (Amount - Discount) / 1.12 ELSE 0.0 END) 'VAT Returned' ");
        // Sales add and every other Type subtracts, both after dividing by 1.12. A 112 sale and a
        // 56 return on the same day give 100 − 50 = 50.
        sb.append("        ,SUM(CASE WHEN VAT = 1 THEN ((Amount - Discount) / 1.12) * CASE WHEN Type <> 'Sales' THEN -1 ELSE 1 END ELSE 0 END) 'Vatable Net' ");
        sb.append("        ,SUM(CASE WHEN VAT = 0 AND Type = 'Sales' THEN Amount ELSE 0.0 END) 'Vat-Exempt Gross' ");
        sb.append("        ,SUM(CASE WHEN VAT = 0 AND Type = 'Sales' THEN Discount ELSE 0.0 END) 'Vat-Exempt Discount' ");
        sb.append("        ,SUM(CASE WHEN VAT = 0 AND Type = 'Return' THEN Amount - Discount ELSE 0.0 END) 'Vat-Exempt Returns' ");
        // Same sign rule as the vatable net, but without the 1.12 division. A 200 exempt sale with
        // 20 discount and a 30 exempt return give 180 − 30 = 150.
        sb.append("        ,SUM(CASE WHEN VAT = 0 THEN (Amount - Discount) * CASE WHEN Type <> 'Sales' THEN -1 ELSE 1 END ELSE 0 END) 'Vat-Exempt Net' ");
        // The derived table yields one row per date, VAT flag and Type, which the outer query then
        // folds into report rows.
        sb.append("    FROM ( ");
        sb.append("  SELECT DeliveryDate AS 'Date' ");
        sb.append("        ,VAT ");
        sb.append("        ,'Sales' AS 'Type' ");
        // Sales amount is price times released quantity, summed over all withdrawal lines of one
        // delivery date and VAT flag.
        sb.append("        ,SUM(withdrawal.Price * withdrawal.ReleasedQuantity) 'Amount' ");
        // Each missing discount component counts as 0, Charge is subtracted, and a missing
        // DiscountRatio counts as 1. For example, PriceSupport 5, Cash 3, Charge 2, ratio 2 and
        // quantity 10 give (5 + 3 − 2) / 2 * 10 = 30.
        sb.append("        ,SUM((IFNULL(withdrawal.PriceSupport, 0)  ");
        sb.append("                  + IFNULL(withdrawal.Outright, 0)  ");
        sb.append("                  + IFNULL(withdrawal.Pickup, 0)  ");
        sb.append("                  + IFNULL(withdrawal.Cash, 0)  ");
        sb.append("                  + IFNULL(Vetmed, 0)  ");
        sb.append("                  + IFNULL(Volume, 0)  ");
        sb.append("                  + IFNULL(Promo, 0)  ");
        sb.append("                  - IFNULL(Charge, 0)) / IFNULL(DiscountRatio, 1) * withdrawal.ReleasedQuantity) 'Discount' ");
        sb.append("    FROM withdrawal ");
        sb.append("    JOIN withdrawalsummary ");
        sb.append("      ON withdrawalsummary.WithdrawalNo = withdrawal.WithdrawalNo ");
        sb.append("    JOIN item ");
        sb.append("      ON item.ItemCode = withdrawal.ItemCode ");
        // Lines whose DocumentNo is 'X' are left out. So are lines where DocumentNo is NULL,
        // because comparing NULL with <> is never true in SQL.
        sb.append("   WHERE DocumentNo <> 'X' ");
        sb.append("GROUP BY DeliveryDate, VAT ");
        // UNION removes exact duplicate rows. A sales row and a return row can never coincide,
        // because their Type values differ.
        sb.append("   UNION ");
        // This half counts only withdrawals that have a matching withdrawalreturn row. It dates
        // them by ReturnDate, not by delivery date.
        sb.append("  SELECT ReturnDate ");
        sb.append("        ,VAT ");
        sb.append("        ,'Return' AS 'Type' ");
        sb.append("        ,SUM(withdrawal.ReturnAmount) AS 'Amount' ");
        sb.append("        ,0 AS 'Discount' ");
        sb.append("    FROM withdrawal ");
        sb.append("    JOIN withdrawalsummary ");
        sb.append("      ON withdrawalsummary.WithdrawalNo = withdrawal.WithdrawalNo ");
        sb.append("    JOIN item ");
        sb.append("      ON item.ItemCode = withdrawal.ItemCode ");
        sb.append("    JOIN withdrawalreturn ");
        sb.append("      ON withdrawalreturn.ReturnNo = withdrawal.ReturnNo ");
        sb.append("   WHERE DocumentNo <> 'X' ");
        sb.append("GROUP BY ReturnDate, VAT) AS temp ");
        // The always-true condition lets each optional date filter be appended with a leading AND.
        sb.append("WHERE 1 = 1 ");
        // DATE() drops any time part, so both bounds are inclusive whole days. With both bounds
        // set to the same day, only that day is reported.
        if (startDateFilter.getDate() != null) {
            sb.append("  AND DATE(Date) >= '").append(new SimpleDateFormat("yyyy-MM-dd").format(startDateFilter.getDate())).append("' ");
        }
        if (endDateFilter.getDate() != null) {
            sb.append("  AND DATE(Date) <= '").append(new SimpleDateFormat("yyyy-MM-dd").format(endDateFilter.getDate())).append("' ");
        }
        // In monthly mode every day of one month collapses into one row, keyed by the formatted
        // label.
        if (dailyField.isSelected()) {
            sb.append("GROUP BY DATE(Date) ");
        } else {
            sb.append("GROUP BY DATE_FORMAT(Date, '%M %y') ");
        }
        // In daily mode this is the same as sorting by day.
        sb.append("ORDER BY MIN(Date) ");

        // Column indexes 0 to 9 assume the ten-column select list built above: the label followed
        // by nine sums.
        resultTable.loadResultSet(getResultSet(sb.toString()));
        resultTable.getColumnModel().getColumn(0).setCellRenderer(dateRenderer);
        resultTable.getColumnModel().getColumn(1).setCellRenderer(amountRenderer);
        resultTable.getColumnModel().getColumn(2).setCellRenderer(amountRenderer);
        resultTable.getColumnModel().getColumn(3).setCellRenderer(amountRenderer);
        resultTable.getColumnModel().getColumn(4).setCellRenderer(amountRenderer);
        resultTable.getColumnModel().getColumn(5).setCellRenderer(amountRenderer);
        resultTable.getColumnModel().getColumn(6).setCellRenderer(amountRenderer);
        resultTable.getColumnModel().getColumn(7).setCellRenderer(amountRenderer);
        resultTable.getColumnModel().getColumn(8).setCellRenderer(amountRenderer);
        resultTable.getColumnModel().getColumn(9).setCellRenderer(amountRenderer);
    }

    /**
     * Delegates to the inherited copy, so it copies whatever the last load put in the table.
     */
    private void copyButtonActionPerformed(java.awt.event.ActionEvent evt) {
        copyToClipboard();

    }

    private javax.swing.ButtonGroup buttonGroup;
    private javax.swing.JButton copyButton;
    private javax.swing.JRadioButton dailyField;
    private com.toedter.calendar.JDateChooser endDateFilter;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JButton loadButton;
    private javax.swing.JRadioButton monthlyField;
    /**
     * Stays null when the report is built inside a GUI designer.
     */
    private javax.persistence.EntityManager entityManager;
    private ResultSetTable resultTable;
    private com.toedter.calendar.JDateChooser startDateFilter;
}

package panel;

import entity.Series;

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
 * Form for one Series, the numbering of one document prefix.
 */
public class SeriesPanel extends BasePanel {
    private EntityContainer entityContainer;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JTextField lastSeriesField;
    private JTextField seriesCodeField;
    private JTextField seriesDescField;
    private JTextField seriesLengthField;
    private BindingGroup bindingGroup;

    /**
     * initComponents runs first because the fields registered below do not exist until it returns.
     * Only the code goes through addBaseEditableOnAdd; the other three are registered with
     * addBaseEditableAlways.
     */
    public SeriesPanel() {
        initComponents();

        addBaseEditableOnAdd(seriesCodeField);
        addBaseEditableAlways(seriesDescField);
        addBaseEditableAlways(seriesLengthField);
        addBaseEditableAlways(lastSeriesField);
    }

    @Override
    public Object getEntity() {
        // Returns the Series the container holds. The READ_WRITE bindings write field edits into
        // it.
        return entityContainer.getSeries();
    }

    @Override
    public void setEntity(Object entity) {
        // A non-null argument that is not a Series fails with ClassCastException; null passes the
        // cast.
        entityContainer.setSeries((Series) entity);
    }

    /**
     * Every field starts disabled and is bound READ_WRITE to a property of the container's series.
     */
    private void initComponents() {
        bindingGroup = new BindingGroup();

        entityContainer = new EntityContainer();
        seriesCodeField = new JTextField();
        jLabel1 = new JLabel();
        seriesDescField = new JTextField();
        jLabel2 = new JLabel();
        seriesLengthField = new JTextField();
        jLabel3 = new JLabel();
        lastSeriesField = new JTextField();
        jLabel4 = new JLabel();

        seriesCodeField.setEnabled(false);
        seriesCodeField.setName("seriesCodeField");
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${series.seriesCode}"), seriesCodeField, BeanProperty.create("text"));
        // With no Series to read, the field receives null and shows empty. The same holds for the
        // other three bindings.
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel1.setText("Code:");

        seriesDescField.setEnabled(false);
        seriesDescField.setName("seriesDescField");
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${series.seriesDesc}"), seriesDescField, BeanProperty.create("text"));
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel2.setText("Description:");

        seriesLengthField.setEnabled(false);
        seriesLengthField.setName("seriesLengthField");
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${series.seriesLength}"), seriesLengthField, BeanProperty.create("text"));
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel3.setText("Length:");

        lastSeriesField.setEnabled(false);
        lastSeriesField.setName("lastSeriesField");
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${series.lastSeries}"), lastSeriesField, BeanProperty.create("text"));
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel4.setText("Last Series:");

        // Labels form a right-aligned column. Fields prefer width 300 and may stretch without
        // limit.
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
                    .addComponent(jLabel4))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(seriesCodeField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                    .addComponent(seriesDescField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                    .addComponent(seriesLengthField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                    .addComponent(lastSeriesField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Rows keep their preferred height and align on text baselines. The final gap absorbs
        // extra height so the rows stay at the top.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(seriesCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(seriesDescField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(seriesLengthField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lastSeriesField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // bind() acts on the bindings already added, so it stays after the last addBinding.
        bindingGroup.bind();
    }
}

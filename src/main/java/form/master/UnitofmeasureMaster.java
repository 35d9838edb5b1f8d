/*
 * Master screen for Unitofmeasure records, listed and searched by code and description.
 */
package form.master;

import entity.Unitofmeasure;

import panel.UnitofmeasurePanel;

public class UnitofmeasureMaster extends BaseMaster {

    public UnitofmeasureMaster() {
        super(Unitofmeasure.class, new UnitofmeasurePanel(), "unitOfMeasureCode", "Code", "unitOfMeasureDesc", "Description");
    }
}

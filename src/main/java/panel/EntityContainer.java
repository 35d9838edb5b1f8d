/*
 * Holds one current instance for each of nineteen entity types and announces every replacement as
 * a JavaBeans property change named after the slot. Binding expressions such as
 * ${customeritem.price} use it as their root. When a setter fires, listeners registered through
 * addPropertyChangeListener re-read the path and refresh the widgets tied to it. Every setter
 * follows the same order: save the old value, assign the new one, then fire.
 */
package panel;

import entity.Agent;
import entity.Area;
import entity.Bank;
import entity.Category;
import entity.Customer;
import entity.Customeritem;
import entity.Item;
import entity.Itemgroup;
import entity.Series;
import entity.Shipper;
import entity.Supplier;
import entity.Supplieritem;
import entity.Terms;
import entity.Town;
import entity.Unitofmeasure;
import entity.User;
import entity.Usergroup;
import entity.Withdrawal;
import entity.Withdrawalsummary;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class EntityContainer {

    /**
     * Keeps the listener list for all nineteen properties, and every event names this container as
     * its source.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    private Agent agent;
    private Area area;
    private Bank bank;
    private Category category;
    private Customer customer;
    private Customeritem customeritem;
    private Item item;
    private Itemgroup itemgroup;
    private Series series;
    private Shipper shipper;
    private Supplier supplier;
    private Supplieritem supplieritem;
    private Town town;
    private Unitofmeasure unitofmeasure;
    private User user;
    private Usergroup usergroup;
    private Terms terms;
    private Withdrawal withdrawal;
    private Withdrawalsummary withdrawalsummary;

    /**
     * All slots start null, so any bound path through a slot is unreadable until that slot's
     * setter is called.
     */
    public EntityContainer() {
    }

    public Agent getAgent() {
        return agent;
    }

    /**
     * The old value is captured before assignment because the event carries both values.
     * PropertyChangeSupport skips firing when old and new are equal and non-null, so setting the
     * same agent again notifies no listener.
     */
    public void setAgent(Agent agent) {
        Agent oldAgent = this.agent;
        this.agent = agent;
        changeSupport.firePropertyChange("agent", oldAgent, agent);
    }

    public Area getArea() {
        return area;
    }

    public void setArea(Area area) {
        Area oldArea = this.area;
        this.area = area;
        changeSupport.firePropertyChange("area", oldArea, area);
    }

    public Bank getBank() {
        return bank;
    }

    public void setBank(Bank bank) {
        Bank oldBank = this.bank;
        this.bank = bank;
        changeSupport.firePropertyChange("bank", oldBank, bank);
    }

    public Category getCategory() {
        return category;
    }

    public void setCategory(Category category) {
        Category oldCategory = this.category;
        this.category = category;
        changeSupport.firePropertyChange("category", oldCategory, category);
    }

    public Customer getCustomer() {
        return customer;
    }

    public void setCustomer(Customer customer) {
        Customer oldCustomer = this.customer;
        this.customer = customer;
        changeSupport.firePropertyChange("customer", oldCustomer, customer);
    }

    public Customeritem getCustomeritem() {
        return customeritem;
    }

    /**
     * This is the slot the customer-item form binds through. Passing the same record, or one equal
     * to it by equals, fires no event. Re-setting a record that was changed outside the bindings
     * therefore does not push those changes into the fields.
     */
    public void setCustomeritem(Customeritem customeritem) {
        Customeritem oldCustomeritem = this.customeritem;
        this.customeritem = customeritem;
        changeSupport.firePropertyChange("customeritem", oldCustomeritem, customeritem);
    }

    public Item getItem() {
        return item;
    }

    public void setItem(Item item) {
        Item oldItem = this.item;
        this.item = item;
        changeSupport.firePropertyChange("item", oldItem, item);
    }

    public Itemgroup getItemgroup() {
        return itemgroup;
    }

    public void setItemgroup(Itemgroup itemgroup) {
        Itemgroup oldItemgroup = this.itemgroup;
        this.itemgroup = itemgroup;
        changeSupport.firePropertyChange("itemgroup", oldItemgroup, itemgroup);
    }

    public Series getSeries() {
        return series;
    }

    public void setSeries(Series series) {
        Series oldSeries = this.series;
        this.series = series;
        changeSupport.firePropertyChange("series", oldSeries, series);
    }

    public Shipper getShipper() {
        return shipper;
    }

    public void setShipper(Shipper shipper) {
        Shipper oldShipper = this.shipper;
        this.shipper = shipper;
        changeSupport.firePropertyChange("shipper", oldShipper, shipper);
    }

    public Supplier getSupplier() {
        return supplier;
    }

    public void setSupplier(Supplier supplier) {
        Supplier oldSupplier = this.supplier;
        this.supplier = supplier;
        changeSupport.firePropertyChange("supplier", oldSupplier, supplier);
    }

    public Supplieritem getSupplieritem() {
        return supplieritem;
    }

    public void setSupplieritem(Supplieritem supplieritem) {
        Supplieritem oldSupplieritem = this.supplieritem;
        this.supplieritem = supplieritem;
        changeSupport.firePropertyChange("supplieritem", oldSupplieritem, supplieritem);
    }

    public Town getTown() {
        return town;
    }

    /**
     * As with every setter here, the event goes out only after the field is assigned, so a
     * listener that calls getTown during the event already sees the new town.
     */
    public void setTown(Town town) {
        Town oldTown = this.town;
        this.town = town;
        changeSupport.firePropertyChange("town", oldTown, town);
    }

    public Unitofmeasure getUnitofmeasure() {
        return unitofmeasure;
    }

    public void setUnitofmeasure(Unitofmeasure unitofmeasure) {
        Unitofmeasure oldUnitofmeasure = this.unitofmeasure;
        this.unitofmeasure = unitofmeasure;
        changeSupport.firePropertyChange("unitofmeasure", oldUnitofmeasure, unitofmeasure);
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        User oldUser = this.user;
        this.user = user;
        changeSupport.firePropertyChange("user", oldUser, user);
    }

    public Usergroup getUsergroup() {
        return usergroup;
    }

    public void setUsergroup(Usergroup usergroup) {
        Usergroup oldUsergroup = this.usergroup;
        this.usergroup = usergroup;
        changeSupport.firePropertyChange("usergroup", oldUsergroup, usergroup);
    }

    public Terms getTerms() {
        return terms;
    }

    public void setTerms(Terms terms) {
        Terms oldTerms = this.terms;
        this.terms = terms;
        changeSupport.firePropertyChange("terms", oldTerms, terms);
    }

    public Withdrawal getWithdrawal() {
        return withdrawal;
    }

    public void setWithdrawal(Withdrawal withdrawal) {
        Withdrawal oldWithdrawal = this.withdrawal;
        this.withdrawal = withdrawal;
        changeSupport.firePropertyChange("withdrawal", oldWithdrawal, withdrawal);
    }

    public Withdrawalsummary getWithdrawalsummary() {
        return withdrawalsummary;
    }

    /**
     * Passing null clears the slot and fires an event with null as the new value, unless the slot
     * was already null, in which case nothing fires.
     */
    public void setWithdrawalsummary(Withdrawalsummary withdrawalsummary) {
        Withdrawalsummary oldWithdrawalsummary = this.withdrawalsummary;
        this.withdrawalsummary = withdrawalsummary;
        changeSupport.firePropertyChange("withdrawalsummary", oldWithdrawalsummary, withdrawalsummary);
    }

    /**
     * Registers for every property at once, since no per-property overload is offered here. A
     * listener therefore receives events from all nineteen slots and must check the property name
     * itself.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    /**
     * Removal matches the listener instance that was added; removing one that was never registered
     * leaves the list unchanged.
     */
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }
}

/*
 * Master screen for Agent records, listed and searched by name and type.
 */
package form.master;

import entity.Agent;

import panel.AgentPanel;

public class AgentMaster extends BaseMaster {

    public AgentMaster() {
        super(Agent.class, new AgentPanel(), "agentName", "Name", "agentType", "Type");
    }
}

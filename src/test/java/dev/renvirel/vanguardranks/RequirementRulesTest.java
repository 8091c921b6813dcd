/*
 * Calls Requirement.check and Rank.dispatchCommands directly for a joined player, without going
 * through commands. check puts the current value into the test server's placeholder map under
 * "value", so %player_value% resolves to it. The tests cover number, text and boolean comparisons,
 * a placeholder that cannot be resolved, and permission-guarded rank commands.
 */
package dev.renvirel.vanguardranks;

import dev.renvirel.vanguardranks.rank.Rank;
import dev.renvirel.vanguardranks.rank.Requirement;
import dev.renvirel.vanguardranks.rank.RequirementEval;
import dev.renvirel.vanguardranks.rank.RequirementType;

import java.util.List;

import org.bukkit.OfflinePlayer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class RequirementRulesTest extends ServerTest {
    OfflinePlayer alice;

    @BeforeEach
    void start() throws Exception {
        server = new TestServer(folder).start();
        server.run("join Alice");
        alice = server.server.getOfflinePlayer("Alice");
    }

    private boolean check(RequirementType type, RequirementEval eval, String required, String current) {
        server.placeholders.put("value", current);
        // A new Requirement is built each call, so only the placeholder value changes between
        // checks.
        return new Requirement("%player_value%", type, eval, required, "", "").check(alice);
    }

    @Test
    void numberEvalsCompareWithTheRequiredValue() {
        // Each eval against 9, 10 and 11 for a required 10.
        String[] currents = {"9", "10", "11"};
        // Rows follow the order of evals and columns follow 9, 10 and 11; for example, the GREATER
        // row is false, false, true, because only 11 exceeds 10.
        boolean[][] expected = {
            {false, true, false}, {false, false, true}, {true, false, false},
            {false, true, true}, {true, true, false}, {true, false, true},
        };
        RequirementEval[] evals = {RequirementEval.EQUAL, RequirementEval.GREATER, RequirementEval.LESSER,
            RequirementEval.GREATER_EQUAL, RequirementEval.LESSER_EQUAL, RequirementEval.NOT_EQUAL};
        for (int e = 0; e < evals.length; e++) {
            for (int c = 0; c < currents.length; c++) {
                assertEquals(expected[e][c], check(RequirementType.NUMBER, evals[e], "10", currents[c]), evals[e] + " " + currents[c]);
            }
        }
        // A blank value parses as 0, so it equals a required 0.
        assertTrue(check(RequirementType.NUMBER, RequirementEval.EQUAL, "0", " "), "a blank number counts as 0");
        // Text that is not a number fails even under NOT_EQUAL, which would otherwise pass.
        assertFalse(check(RequirementType.NUMBER, RequirementEval.NOT_EQUAL, "10", "1,234"), "text that is no number fails");
    }

    @Test
    void textAndBooleanTypesCompareParsedValues() {
        assertTrue(check(RequirementType.TEXT, RequirementEval.EQUAL, "knight", "knight"));
        // Text comparison is case-sensitive.
        assertFalse(check(RequirementType.TEXT, RequirementEval.EQUAL, "knight", "Knight"));
        assertTrue(check(RequirementType.TEXT, RequirementEval.NOT_EQUAL, "knight", "squire"));
        assertTrue(check(RequirementType.BOOLEAN, RequirementEval.EQUAL, "true", "TRUE"));
        // Only "true", in any case, parses as true, so "yes" reads as false and equals a required
        // false.
        assertTrue(check(RequirementType.BOOLEAN, RequirementEval.EQUAL, "false", "yes"), "only 'true' reads as true");
    }

    @Test
    void anUnresolvedPlaceholderFails() {
        // The mark keeps the log check to output produced after this point.
        int mark = server.mark();
        // A placeholder the test server cannot resolve fails the check even under NOT_EQUAL and
        // logs the identifier.
        assertFalse(new Requirement("%other_value%", RequirementType.TEXT, RequirementEval.NOT_EQUAL, "x", "", "").check(alice));
        assertTrue(server.output(mark).contains("Invalid placeholder: %other_value%"));
    }

    @Test
    void permissionPrefixesNeedAllOrAnyNode() {
        // A "perm_" prefix guards a command: nodes joined by "," must all be held, nodes joined by
        // ";" need only one, and the command follows the colon.
        Rank rank = new Rank("test", "Test", "", 0, List.of(), List.of(),
                List.of("perm_node.a,node.b: say all", "perm_node.a;node.b: minecraft:say any"), "STONE", 1, null);

        server.run("perm Alice node.a");
        int mark = server.mark();
        rank.dispatchCommands(alice);
        // Holding only node.a runs the any-node command and skips the all-nodes one.
        assertEquals("[console] Unknown command: minecraft:say any\n", server.output(mark));

        server.run("perm Alice node.b");
        mark = server.mark();
        rank.dispatchCommands(alice);
        // With both nodes held, both commands run, in list order.
        assertEquals("[console] Unknown command: say all\n[console] Unknown command: minecraft:say any\n", server.output(mark));
    }
}

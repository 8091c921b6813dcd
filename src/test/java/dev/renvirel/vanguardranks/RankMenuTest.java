/*
 * Opens the rank menu on a test server and reads it back slot by slot with "look". It checks how
 * each rank's item shows its status, how pages open and turn, what clicks on ranks do, the
 * permissions for another player's menu, and the order the three flows give the rank slots of a
 * layout with holes. In the default layout ranks start at slot 10, the arrows sit at 27 and 35,
 * the head at 31 and close at 34. Slot numbers are row times nine plus column.
 */
package dev.renvirel.vanguardranks;

import dev.renvirel.vanguardranks.menu.gui.flows.HorizontalFlow;
import dev.renvirel.vanguardranks.menu.gui.flows.SnakeFlow;
import dev.renvirel.vanguardranks.menu.gui.flows.VerticalFlow;

import java.util.List;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

class RankMenuTest extends ServerTest {

    @Test
    void theMenuShowsTheRecipeAndEachRankByItsStatus() throws Exception {
        server = new TestServer(folder).start();
        server.placeholders.put("level", "10");
        server.run("join Alice", "as Alice rank");

        // Five ranks fill slots 10 to 14, so slot 15 is an unused rank slot drawn as a gray
        // filler; Soldier is "ready" because level 10 meets its 10.0, and Captain is "locked"
        // because Soldier comes first.
        assertHas(server.run("look Alice"),
                "[Alice] open: Ranks of Alice\nslot 0: BLACK_STAINED_GLASS_PANE x1 | \n",
                "slot 10: COAL x1 | Recruit (current) | Your rank / Where everyone starts.\n",
                "slot 11: LIME_STAINED_GLASS_PANE x1 | Soldier (ready) | Requirements: ✔ Level 10/10.0  / Click to rank up!\n",
                "slot 12: RED_STAINED_GLASS_PANE x1 | Captain (locked) | Reach Soldier first.\n",
                "slot 15: GRAY_STAINED_GLASS_PANE x1 |  \n",
                "slot 27: ARROW x1 | Previous page\n",
                "slot 31: PLAYER_HEAD x1 | Alice | Rank: Recruit / Next: Soldier | head of Alice\n",
                "slot 34: BARRIER x1 | Close\nslot 35: ARROW x1 | Next page\n");

        server.placeholders.put("level", "5");
        server.run("rank set Alice soldier", "as Alice rank");
        // Once the player is Soldier, Recruit turns "completed" and Captain turns "in progress",
        // with the level shown against Captain's 25.0.
        assertHas(server.run("look Alice"), "slot 10: COAL x1 | Recruit (completed) | \n",
                "slot 12: YELLOW_STAINED_GLASS_PANE x1 | Captain (in progress) | ✘ Level 5/25.0 / Meet the requirements to rank up.\n");
    }

    @Test
    void pagesOpenOnTheCurrentRankAndTurn() throws Exception {
        // The two rank rows become one row with two rank slots, so each page holds two ranks and
        // the bottom row moves up: previous at 18, close at 25 and next at 26.
        server = new TestServer(folder).edit("config.yml", "\"#RRRRRRR#\"\n      - \"#RRRRRRR#\"", "\"#RR######\"").start();
        server.run("join Alice", "rank set Alice captain", "as Alice rank");

        // Alice is Captain, the third rank, so the menu opens on page 2, which holds Captain and
        // Commander.
        assertHas(server.run("look Alice"), "slot 10: GOLD_INGOT x1 | Captain (current)", "slot 11: YELLOW_STAINED_GLASS_PANE x1 | Commander (in progress)");
        // Next goes to page 3, where General is alone and the second slot is filler.
        assertHas(server.run("click Alice 26", "look Alice"), "slot 10: RED_STAINED_GLASS_PANE x1 | General (locked)", "slot 11: GRAY_STAINED_GLASS_PANE x1 |  \n");
        // On the last page, next stays where it is.
        assertHas(server.run("click Alice 26", "look Alice"), "slot 10: RED_STAINED_GLASS_PANE x1 | General (locked)");
        // Two clicks back from page 3 reach page 1.
        assertHas(server.run("click Alice 18", "click Alice 18", "look Alice"), "slot 10: COAL x1 | Recruit (completed)");
        assertHas(server.run("click Alice 25", "look Alice"), "[Alice] no inventory open");
    }

    @Test
    void clickingTheNextRankRanksUpWhenItsRequirementsAreMet() throws Exception {
        server = new TestServer(folder).start();
        server.placeholders.put("level", "10");
        server.run("join Alice", "as Alice rank");

        // A click on a ready rank ranks the player up and closes the menu.
        assertHas(server.run("click Alice 11"), "[Alice] [Ranks] Your rank is now Soldier.", "[Alice] title: Soldier | Keep climbing");
        assertHas(server.run("look Alice", "rank check Alice"), "[Alice] no inventory open", "Alice is Soldier.");
    }

    @Test
    void refusedClicksAnswerWhyAndOperatorsSetAnyRank() throws Exception {
        server = new TestServer(folder).start();
        server.placeholders.put("level", "5");
        server.run("join Alice", "as Alice rank");

        // The refusal gives the same requirement text as /rank up.
        assertHas(server.run("click Alice 11"), "[Alice] [Ranks] You don't meet the requirements of Soldier:\n✘ You need level 10.0 (you have 5).");
        server.run("as Alice rank");
        // Captain is two steps ahead, so the reply names the rank that must come first.
        assertHas(server.run("click Alice 12"), "[Alice] [Ranks] Captain is locked: reach Soldier first.");
        assertHas(server.run("click Alice 10"), "[Alice] [Ranks] Recruit is your rank already.");
        assertHas(server.run("rank check Alice"), "Alice is Recruit.");

        // Slot 13 holds Commander, and an operator's click sets it directly, skipping Soldier and
        // Captain.
        assertHas(server.run("op Alice", "as Alice rank", "click Alice 13", "rank check Alice"), "Alice is Commander.");
    }

    @Test
    void anotherPlayersMenuNeedsItsPermissions() throws Exception {
        server = new TestServer(folder).start();
        server.run("join Alice", "join Bob");

        assertHas(server.run("as Bob rank gui Alice"), "[Bob] [Ranks] You may not open other players' rank menus.");
        server.run("perm Bob vanguardranks.gui.other");
        assertHas(server.run("as Bob rank gui Alice", "look Bob"), "[Bob] open: Ranks of Alice");
        // Opening another player's menu is allowed by vanguardranks.gui.other, but clicking a rank
        // there needs the separate right to set other players' ranks.
        assertHas(server.run("click Bob 11"), "[Bob] [Ranks] You may not set other players' ranks.");
        assertHas(server.run("as Bob rank gui Carol"), "[Bob] [Ranks] Player not found.");
        assertHas(server.run("rank gui"), "[console] [Ranks] Only players can use this command.");
    }

    @Test
    void flowsOrderTheSlotsOfAStructureWithHoles() {
        // The R slots are 0 and 1 in row 0, 10 and 12 in row 1, and 18, 19 and 20 in row 2.
        String[] structure = {"RR#######", "#R#R#####", "RRR######"};

        // Horizontal reads row by row, left to right.
        assertEquals(List.of(0, 1, 10, 12, 18, 19, 20), HorizontalFlow.apply(structure, 'R'));
        // Vertical reads column by column, top to bottom: column 0 gives 0 and 18, column 1 gives
        // 1, 10 and 19, column 2 gives 20, and column 3 gives 12.
        assertEquals(List.of(0, 18, 1, 10, 19, 20, 12), VerticalFlow.apply(structure, 'R'));
        // The snake follows neighbours (up, right, left, down) and never reaches a slot behind it.
        assertEquals(List.of(0, 1, 10, 19, 20), SnakeFlow.apply(structure, 'R'));
        // In the snake above, 0 steps right to 1, then down to 10 and 19, then right to 20, so 18
        // and 12 are never reached. A character that appears nowhere yields an empty sequence.
        assertFalse(SnakeFlow.apply(structure, 'X').iterator().hasNext());
    }
}

/*
 * Builds one player's quest menu for one category: a GUI whose decorations and quest icons are
 * placed by the category's layout strings. The constructor reads the category section and builds
 * the inventory, then setStaticItems and setDynamicItems fill it. Quest icons are styled by
 * comparing each quest's configured index with the player's current index. Clicking an icon
 * re-checks that state, advances the player's progress and runs the quest's actions. Open and
 * close hooks keep the manager's inventory map in step, so the manager can close every open menu.
 */
package me.fendatro.quest;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import me.fendatro.quest.database.QuestPlayer;
import me.fendatro.quest.struct.QuestConfig;
import me.fendatro.quest.struct.QuestType;
import me.fendatro.quest.util.ItemUtil;
import me.whiteakyloff.api.AkyloffAPI;
import me.whiteakyloff.api.inventory.GItem;
import me.whiteakyloff.api.inventory.type.GInventory;
import me.whiteakyloff.api.utils.bukkit.InventoryUtil;
import me.whiteakyloff.api.utils.messaging.Lang;
import me.whiteakyloff.commons.gui.types.UpdatableGui;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

public class QuestInventory extends UpdatableGui<GInventory> {

    private final QuestManager questManager;
    private final QuestPlugin plugin = QuestPlugin.getPlugin();

    private final ConfigurationSection config;
    private final QuestPlayer questPlayer;

    public QuestInventory(final QuestManager questManager,
                          final Player player,
                          final QuestPlayer questPlayer) {

        super(player);

        this.questManager = questManager;
        this.questPlayer = questPlayer;
        // The category id doubles as the top-level config key, so this section holds that
        // category's title, layout, item templates and quest list.
        this.config = plugin.getConfig().getConfigurationSection(questPlayer.getId());

        // Runs last because it reads config and player, which are both set above.
        createInventory();
    }

    @Override
    protected void createInventory() {
        // The layout's line count is passed as the size argument, so adding or removing a layout
        // line changes the menu size.
        this.inventory = AkyloffAPI.getInventoryAPI()
                .createInventory(this.player, this.config.getString("inventory.title"), this.config.getStringList("inventory.layout").size());

        // Registering on open lets QuestManager.closeAll reach this menu; the close hook below
        // removes it again.
        this.inventory.setOpenAction(clicker -> {
            this.questManager
                    .inventoryMap.put(this.player, this);
            this.setOpened(true);
        });

        this.inventory.setCloseAction(clicker -> {
            this.questManager
                    .inventoryMap.remove(this.player);
            this.setOpened(false);
        });
    }

    @Override
    protected void setStaticItems() {
        final var staticItems = new HashMap<Character, GItem>();
        final var itemsSection = this.config.getConfigurationSection("inventory.items");

        // Every item key except those starting with L becomes a static icon keyed by its first
        // character. L is reserved for the quest icons placed by setDynamicItems. Keys sharing a
        // first character overwrite each other.
        itemsSection.getKeys(false).stream()
                .filter(key -> key.charAt(0) != 'L')
                .forEach(key -> {
                    staticItems.put(key.charAt(0), new GItem(ItemUtil.createItemStack(player, itemsSection, key).build()));
                });

        InventoryUtil.setItemsByLayout(this.inventory, staticItems, this.config.getStringList("inventory.layout"));
    }

    @Override
    protected void setDynamicItems() {
        final var questSection = this.config.getConfigurationSection("inventory.quest");
        final var questsSection = this.config.getConfigurationSection("quests");

        final List<GItem> items = new LinkedList<>();

        // Quests are visited in config order, which is also the order in which their icons fill
        // the L slots.
        questsSection.getKeys(false).forEach(questName -> {
            final var questConfig = QuestConfig.parse(questsSection.getConfigurationSection(questName));
            var itemStack = questConfig.getItem();

            final var playerCurrentId = this.questPlayer.getCurrentId();
            // Position of this quest in the category's declared order; for example, the third
            // quest listed has index 2.
            final var questId = QuestAPI.getManager()
                    .questIndexOf(this.questPlayer.getId(), questConfig.getId());

            // Проверяем, не является ли следующим в списке выполнения
            if (questId > playerCurrentId) {
                itemStack = ItemUtil.setAttributes(this.player, questSection, itemStack, "next");
            }

            // Проверяем, является ли предыдущим
            else if (playerCurrentId != questId) {
                // Indexes below the current one get the finished styling; with current index 2,
                // that means quests 0 and 1.
                itemStack = ItemUtil.setAttributes(this.player, questSection, itemStack, "finished");
            }

            // То это текущий квест, нужно заменить плейсхолдеры
            else {
                // Only the current quest has its lore placeholders filled from live progress. If
                // the quest is null or the template has no lore, the icon stays as configured.
                var quest = this.questPlayer.getQuest();

                if (quest != null &&
                    itemStack.getLore() != null) {
                    itemStack.setLore(itemStack.getLore()
                            .stream()
                            .map(quest::replacePlaceholder)
                            .collect(Collectors.toList()));
                }
            }

            items.add(new GItem(itemStack, (clicker, clickType, slotIndex) -> {

                // State is read again at click time instead of being captured, because earlier
                // clicks or kills may have advanced it since the icon was drawn.
                var currentQuest = this.questPlayer.getQuest();

                if (currentQuest == null) {
                    plugin.getLogger().severe("Quest is null! (" + clicker.getName() + ")");
                    return;
                }

                final var currentId = this.questPlayer.getCurrentId();

                // Если id вопроса, который не начат был нажат
                if (questId > currentId) {
                    Lang.sendMessage(clicker, "QUEST_FINISH_PREVIOUS");
                    return;
                }

                // Если был нажат не текущий id вопроса
                if (currentId != questId) {
                    Lang.sendMessage(clicker, "QUEST_CURRENT_REWARDED");
                    return;
                }

                // Если текущий квест был завершен, берем следующий
                if (currentQuest.getQuestType() == QuestType.FINISHED) {
                    // A quest already marked finished is skipped first, so the completion check
                    // below applies to the quest that follows it.
                    this.questPlayer.setNextQuest();
                    currentQuest = this.questPlayer.getQuest();
                }

                // Если игрок выполнил условие для завершения квеста
                if (currentQuest.check(clicker)) {
                    // Ставим следующий квест в очереди
                    this.questPlayer.setNextQuest();
                    // The actions that run are those of the clicked icon's config, not those of
                    // the quest object checked above.
                    questConfig.getActions().execute(clicker);

                    Lang.sendMessage(clicker, "QUEST_SUCCESS");
                }


                // Redraws after every click that passes the index checks, whether or not it
                // succeeds, so icons reflect any advance.
                update();
            }));
        });

        // Icons go into the L slots in order; surplus icons are not shown, and surplus L slots
        // stay as they are.
        setItems(this.inventory, 'L', items.iterator(), this.config.getStringList("inventory.layout"));
    }

    // Раскладывает предметы по слотам, помеченным символом в макете
    private static void setItems(final GInventory inventory,
                                 final Character character,
                                 final Iterator<GItem> items,
                                 final List<String> layout) {

        // Slot counter shared with the lambda, which cannot change a plain local.
        final AtomicInteger slot = new AtomicInteger();

        // Spaces are removed, then every remaining character, matching or not, takes one slot in
        // row-major order. For layout lines 'SLL' and 'L S', the L slots are 1, 2 and 3, and S
        // marks slots 0 and 4.
        layout.stream()
                .map(line -> line.replace(" ", "").chars().mapToObj(c -> (char) c).collect(Collectors.toList()))
                .flatMap(Collection::stream)
                .forEach(item -> {

                    if (item == character) {
                        if (items.hasNext()) {
                            inventory.setItem(slot.get(), items.next());
                        }
                    }

                    slot.incrementAndGet();
                });
    }
}
